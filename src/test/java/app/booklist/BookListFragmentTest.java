/*
 * Hosts BookListFragment in a bare AppCompatActivity and checks it against data written through
 * FirebaseDatabase.getInstance(null): the grid and a card click, a stored cover reaching
 * BookInfoActivity, the language dialog and its saved choice, the empty-language error with retry,
 * and the search action. setUp writes two languages and three books, two in English and one in
 * German, and makes RxJava's io and main schedulers synchronous. Each test therefore changes data
 * or preferences first and calls open afterwards; tearDown destroys the host and restores the
 * schedulers.
 */
package app.booklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import di.ServiceLocator;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.syvotec.android.R;
import io.syvotec.android.presentation.bookinfo.BookInfoActivity;
import io.syvotec.android.presentation.search.CloudSearchActivity;

import language.LanguageHolder;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import model.BookInfo;
import model.LanguageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BookListFragmentTest {
    private ActivityController<AppCompatActivity> host;
    private BookListFragment fragment;

    static BookInfo book(String title, String language) {
        BookInfo book = new BookInfo();
        book.bookTitle = title;
        book.language = language;
        return book;
    }

    @Before
    public void setUp() {
        // Each test runs on a new application: the repository must hold its context.
        LanguageHolder.instance = null;
        // Trampoline runs scheduled work inline on the calling thread, so emissions reach the
        // fragment without background threads.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        DatabaseReference root = FirebaseDatabase.getInstance(null).getReference();
        // Clearing the whole root first removes any b4 or b5 left by another test, which would
        // change the counts below.
        root.setValue(null);
        root.child("languages").setValue(Arrays.asList(new LanguageInfo("English", "en", false, "1"),
                new LanguageInfo("German", "de", false, "2")));
        root.child("books/b1").setValue(book("Terraform", "en"));
        root.child("books/b2").setValue(book("Ansible", "en"));
        root.child("books/b3").setValue(book("Puppet", "de"));
    }

    @After
    public void tearDown() {
        host.pause().stop().destroy();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private void open() {
        // setup drives create, start and resume, so commitNow brings the fragment straight to the
        // resumed state.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        fragment = new BookListFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private RecyclerView grid() {
        RecyclerView grid = fragment.getView().findViewById(R.id.recycler_view_books);
        // Until it is measured and laid out, the RecyclerView binds no holders and
        // findViewHolderForAdapterPosition would return null; 1000 by 2000 pixels leaves room for
        // the first card.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        return grid;
    }

    @Test
    public void defaultLanguageShowsEveryToolSortedAndACardOpensTheTool() {
        open();
        RecyclerView grid = grid();
        assertEquals(View.VISIBLE, grid.getVisibility());
        // With no saved language all three books show, sorted by title, which puts b2 first.
        assertEquals(3, grid.getAdapter().getItemCount());
        BookViewHolder first = (BookViewHolder) grid.findViewHolderForAdapterPosition(0);
        assertEquals("Ansible", first.title.getText().toString());

        first.card.performClick();
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), next.getComponent().getClassName());
        BookInfo parcel = next.getParcelableExtra("book_parcel");
        // book() sets no id, so the b2 read back must come from the node key.
        assertEquals("b2", parcel.getId());
    }

    @Test
    public void aCoverInStorageShowsOnTheToolPage() throws Exception {
        Bitmap cover = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        cover.compress(Bitmap.CompressFormat.PNG, 100, png);
        ServiceLocator.storage.getReference().child("covers/ansible.png").putBytes(png.toByteArray());
        BookInfo ansible = book("Ansible", "en");
        ansible.cover = "covers/ansible.png";
        // Overwrites b2 with a cover path pointing at the uploaded PNG, so the first card now
        // carries it.
        FirebaseDatabase.getInstance(null).getReference("books/b2").setValue(ansible);
        // The service locator's schedulers are separate from the plugin hooks set in setUp, and
        // they are made synchronous here too.
        ServiceLocator.subscribeScheduler = Schedulers.trampoline();
        ServiceLocator.observeScheduler = Schedulers.trampoline();
        open();
        ((BookViewHolder) grid().findViewHolderForAdapterPosition(0)).card.performClick();

        // Built from the intent the card click started, so the activity receives the same parcel.
        BookInfoActivity tool = Robolectric.buildActivity(BookInfoActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup().get();
        Drawable shown = tool.coverImage.getDrawable();
        // Polls up to 200 times, sleeping 10 ms and idling the main looper each round, about two
        // seconds at most, until the image view holds a TransitionDrawable whose layer 1 is the
        // loaded cover.
        for (int i = 0; i < 200 && !(shown instanceof TransitionDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            shown = tool.coverImage.getDrawable();
        }
        // Without the stored file nothing shows: this page has no placeholder.
        assertNotNull(((BitmapDrawable) ((TransitionDrawable) shown).getDrawable(1)).getBitmap());
    }

    @Test
    public void choosingALanguageSavesItAndShowsOnlyItsTools() {
        open();
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_language_choice));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The checked position is 0, the first language written by setUp, since nothing is saved
        // yet.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        // Clicking position 1 chooses German; it is saved as JSON under fire_language_pref and
        // only b3 remains.
        dialog.getListView().performItemClick(null, 1, 1);

        String saved = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("fire_language_pref", "");
        assertTrue(saved, saved.contains("\"languageName\":\"German\""));
        assertEquals(1, grid().getAdapter().getItemCount());

        // A later change of the books brings no tool of the former language back.
        FirebaseDatabase.getInstance(null).getReference("books/b4").setValue(book("Chef", "de"));
        // Two cards, b3 and the new b4; a higher count would mean English books had returned.
        assertEquals(2, grid().getAdapter().getItemCount());
    }

    @Test
    public void aLanguageWithNoToolsShowsTheErrorWithRetry() {
        // commit writes the preference before open reads it; no book written in setUp has language
        // fr, so the fragment opens on its error view.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("fire_language_pref", "{\"languageName\":\"French\",\"languageAbbreviation\":\"fr\"}").commit();
        open();
        View retry = fragment.getView().findViewById(R.id.button_retry);
        TextView error = fragment.getView().findViewById(R.id.text_view_error_screen);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("No tools available", error.getText().toString());

        // Retry runs after one fr book exists, so the error layout is hidden and one card shows.
        FirebaseDatabase.getInstance(null).getReference("books/b5").setValue(book("Salt", "fr"));
        retry.performClick();
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.linear_layout_error).getVisibility());
        assertEquals(1, grid().getAdapter().getItemCount());
    }

    @Test
    public void searchOpensCloudSearch() {
        open();
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_search_books));
        assertEquals(CloudSearchActivity.class.getName(),
                shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
