/*
 * Shows the books of the chosen language in a grid and lets the user pick a language or open
 * search. onViewCreated builds a BookListPresenter from ServiceLocator parts and makes this
 * fragment its view. It then starts a stream that keeps presenter.languages up to date, and then
 * starts the book load. The presenter and its observers call back into the show methods, which
 * post their work to the activity's UI thread and do nothing while no activity is attached.
 * Choosing a language saves it and reloads the books. Every stream started here goes into the
 * presenter's disposables.
 */
package app.booklist;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.listeners.ToolbarHolder;
import presenter.BasePresenter;
import search.LanguagesTransformer;
import model.SearchModelImpl;

import com.google.android.material.snackbar.Snackbar;
import com.safedk.android.utils.Logger;

import di.ServiceLocator;
import data.BookDataSource;
import data.SnapshotMapper;
import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import model.BookInfo;
import model.LanguageInfo;
import io.syvotec.android.R;
import io.syvotec.android.presentation.bookinfo.BookInfoActivity;
import io.syvotec.android.presentation.search.CloudSearchActivity;

import java.util.List;
import java.util.Objects;

import language.LanguageRepository;
import language.LanguageEnvironment;
import language.LoadLanguageTask;
import language.SaveLanguageTask;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.google.firebase.database.DatabaseReference;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import watching.ReferenceSource;
import watching.ReferenceWatcher;

public class BookListFragment extends Fragment implements BookListView {

    /**
     * Created in onViewCreated and cast to BookListPresenter or BasePresenter where needed; it is
     * null before the view exists.
     */
    public BooksPresenter presenter;

    /*view*/
    public BookListAdapter adapter;
    public LinearLayout errorLayout;
    public Button retryButton;
    public TextView errorText;

    public CircularProgressBar loadingProgress;

    public RecyclerView recyclerView;

    /*use as toolbar*/
    @Nullable
    public ToolbarHolder activityListener;

    /**
     * Only a host implementing ToolbarHolder receives the toolbar; for any other host the field
     * stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ToolbarHolder) {
            activityListener = (ToolbarHolder)context;
        }
    }

    /**
     * Runs only because onViewCreated calls setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_books, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Work runs on the io scheduler and results arrive on the main thread. The view link must
        // be set before loadBookList, which calls view.showLoading right away.
        presenter = new BookListPresenter(ServiceLocator.languageRepository(getActivity()), ServiceLocator.searchModel, ServiceLocator.analyticsTracker, Schedulers.io(), AndroidSchedulers.mainThread());
        ((BasePresenter) presenter).view = this;

        /* found view */
        loadingProgress = v.findViewById(R.id.activity_loading_books);

        errorLayout = v.findViewById(R.id.linear_layout_error);
        retryButton = v.findViewById(R.id.button_retry);
        errorText = v.findViewById(R.id.text_view_error_screen);

        recyclerView = v.findViewById(R.id.recycler_view_books);
        // The span count comes from an integer resource, so it can differ per screen
        // configuration.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getContext().getResources().getInteger(R.integer.book_span)));

        // 关联view 和 点击处理
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BookListPresenter) presenter).loadBookList();
            }
        });

        // 关联 toolbar
        Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        // Without a ToolbarHolder host no toolbar is installed, so the support action bar is
        // checked for null.
        if (activityListener != null) {
            activityListener.setToolbar(toolbar);
        }
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_black_24dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("DevOps Tools");
        }

        // Load the available languages
        BookListPresenter bookListPresenter = (BookListPresenter) presenter;
        SearchModelImpl searchModel = (SearchModelImpl) bookListPresenter.bookUseCase;
        BookDataSource dataSource = (BookDataSource) searchModel.dataSource;
        ReferenceWatcher watcher = dataSource.watcher;
        DatabaseReference languages = dataSource.languages;
        SnapshotMapper mapper = new SnapshotMapper(dataSource);
        Objects.requireNonNull(watcher);
        // Watches the languages reference, maps its snapshots and passes them through
        // LanguagesTransformer. LanguagesLoadObserver stores each resulting list in
        // presenter.languages, which the language menu item waits for.
        Disposable disposable = Observable.create(new ReferenceSource<>(languages, mapper))
                .compose(new LanguagesTransformer(searchModel))
                .subscribeOn(bookListPresenter.subscribeScheduler)
                .observeOn(bookListPresenter.observeScheduler)
                .subscribeWith(new LanguagesLoadObserver(bookListPresenter));
        // Stored in the presenter's disposables with every other stream this screen starts.
        bookListPresenter.disposables.add(disposable);

        ((BookListPresenter) presenter).loadBookList();

        setHasOptionsMenu(true);
    }

    @Override
    public void showLanguageDialog(String[] languages, int languageIndex) {
        // When the fragment is detached the call is dropped, so no dialog appears.
        if (null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // languageIndex preselects the stored language. A tap reports the chosen index
                    // to languageClickListener, which uses it to index presenter.languages.
                    new AlertDialog.Builder(getActivity())
                            .setTitle(getString(R.string.language_selection_heading))
                            .setSingleChoiceItems(languages, languageIndex, languageClickListener)
                            .create()
                            .show();
                }
            });
        }
    }

    @Override
    public void showLoading(boolean show) {
        final boolean finalShow = show;
        if (null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // true hides the error views and the grid and shows the spinner. false hides
                    // all four, so a later showErrorState call decides whether the grid or the
                    // error layout appears, as BooksLoadObserver does.
                    if(finalShow){
                        errorLayout.setVisibility(View.GONE);
                        retryButton.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        loadingProgress.setVisibility(View.VISIBLE);
                    }else{
                        errorLayout.setVisibility(View.GONE);
                        retryButton.setVisibility(View.GONE);
                        loadingProgress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void openSearch() {
        Intent searchIntent = new Intent(getActivity(), CloudSearchActivity.class);
        startActivitySafely(getActivity(), searchIntent);
    }

    @Override
    public void showErrorState(boolean isErrorState, String message, boolean showRetry) {
        final boolean finalIsErrorState = isErrorState;
        final String finalTextMessage = message;
        final boolean finalShowRetry = showRetry;

        if (null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The error layout and the grid replace each other. Retry visibility and the
                    // text are set in both cases, so passing an empty message clears old error
                    // text.
                    if(finalIsErrorState){
                        errorLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    else{
                        errorLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    retryButton.setVisibility(finalShowRetry ? View.VISIBLE : View.GONE);
                    errorText.setText(finalTextMessage);
                }
            });
        }
    }

    @Override
    public void showMessage(int stringId) {
        final int messageId = stringId;
        if (null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The grid serves as the anchor view Snackbar uses to find its parent.
                    Snackbar.make(recyclerView, messageId, Snackbar.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void showBooks(List<BookInfo> bookInfos) {
        final List<BookInfo> finalBooks = bookInfos;
        if (null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // BooksLoadObserver clears the error state before calling here, so an empty
                    // list turns it back on with a retry button. The empty adapter is still
                    // installed below.
                    if(finalBooks.isEmpty()){
                        showErrorState(true,getString(R.string.no_books_available), true);
                    }

                    // A new adapter replaces the old one on each emission; bookClickListener opens
                    // the details of a tapped card.
                    adapter = new BookListAdapter(finalBooks, getActivity(), bookClickListener);
                    recyclerView.setAdapter(adapter);
                }
            });
        }
    }

    /**
     * The presenter's release() runs once the view is gone; the streams started here all belong to
     * its disposables.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((BasePresenter) presenter).release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 43 all items are rebound, so values such as the downloaded flag are
        // read again. The adapter is null until the first books arrive.
        switch (requestCode){
            case 43:{
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            break;
        }
    }


    /**
     * The card's tag is the BookViewHolder set by the adapter, so its book can be read and passed
     * as a parcel under book_parcel to BookInfoActivity.
     */
    public View.OnClickListener bookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BookViewHolder viewHolder = (BookViewHolder) v.getTag();
            BookInfo bookInfo = viewHolder.book;

            Activity activity = getActivity();
            Intent bookInfoIntent = new Intent(activity, BookInfoActivity.class);
            bookInfoIntent.putExtra("book_parcel", bookInfo);

            startActivitySafely(activity, bookInfoIntent);
        }
    };

    /**
     * item is a position in the dialog, whose names were built from presenter.languages in the
     * same order, so it indexes that list directly. The dialog closes, SaveLanguageTask stores the
     * language, and LanguageSaveObserver then reloads the books for it.
     */
    public DialogInterface.OnClickListener languageClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int item) {
            if(null != dialog) {
                dialog.dismiss();
            }
            // Store the chosen language
            BookListPresenter bookListPresenter = (BookListPresenter) presenter;
            LanguageRepository repository = bookListPresenter.languageRepository;
            LanguageInfo language = bookListPresenter.languages.get(item);
            LanguageEnvironment store = (LanguageEnvironment) repository.provider;
            Objects.requireNonNull(store);
            SaveLanguageTask saveTask = new SaveLanguageTask(store, language);
            Disposable disposable = Observable.defer(saveTask)
                    .subscribeOn(bookListPresenter.subscribeScheduler)
                    .observeOn(bookListPresenter.observeScheduler)
                    .subscribeWith(new LanguageSaveObserver(bookListPresenter, item));
            bookListPresenter.disposables.add(disposable);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The item does nothing until LanguagesLoadObserver has filled presenter.languages, yet it
        // still reports the event as handled.
        if (menuItem.getItemId() == R.id.action_language_choice) {
            BookListPresenter bookListPresenter = (BookListPresenter) presenter;
            if (bookListPresenter.languages != null) {
                LanguageEnvironment store = (LanguageEnvironment) bookListPresenter.languageRepository.provider;
                Objects.requireNonNull(store);
                // The stored language is loaded first so LanguagePopoverObserver can preselect it
                // in the dialog.
                LoadLanguageTask loadTask = new LoadLanguageTask(store);
                Disposable disposable = Observable.defer(loadTask)
                        .subscribeOn(bookListPresenter.subscribeScheduler)
                        .observeOn(bookListPresenter.observeScheduler)
                        .subscribeWith(new LanguagePopoverObserver(bookListPresenter));
                bookListPresenter.disposables.add(disposable);
            }
            return true;
        } else if (menuItem.getItemId() == R.id.action_search_books) {
            ((BookListView) ((BookListPresenter) presenter).view).openSearch();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * activity must not be null; a null intent is ignored after the log line.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (null == intent) { return; }
        activity.startActivity(intent);
    }

    /**
     * Drops the host reference set in onAttach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        activityListener = null;
    }
}
