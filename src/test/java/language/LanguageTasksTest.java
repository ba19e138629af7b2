/*
 * A Robolectric test that LoadLanguageTask gives a default named "All" until SaveLanguageTask
 * stores a language, and the saved "German" entry after that. Both tasks share one
 * LanguageEnvironment built on the application context and the service locator's resource source.
 * blockingFirst waits for each task's first emission, so the save is finished before the second
 * load runs.
 */
package language;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import di.ServiceLocator;

import model.LanguageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageTasksTest {

    @Test
    public void theDefaultComesFromRemoteConfigUntilALanguageIsSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LanguageEnvironment environment = new LanguageEnvironment(context, ServiceLocator.resourceSource);
        assertEquals("All", new LoadLanguageTask(environment).call().blockingFirst().getLanguageName());

        new SaveLanguageTask(environment, new LanguageInfo("German", "de", false, "2")).call().blockingFirst();
        assertEquals("German", new LoadLanguageTask(environment).call().blockingFirst().getLanguageName());
    }
}
