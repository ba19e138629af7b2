package lifecycle;

/**
 * The sign-in response a view model's result belongs to.
 */
public class ViewModelOwner {
}
