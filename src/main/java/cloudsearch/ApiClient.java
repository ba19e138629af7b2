/*
 * Holds one static, publicly assignable Retrofit reference, null until set.
 */
package cloudsearch;

import retrofit2.Retrofit;

public class ApiClient {
    public static Retrofit retrofit;

}
