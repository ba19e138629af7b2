/*
 * Binds a list of BookInfo entries to grid cards inflated from list_item_book. Each card shows the
 * title, a cover loaded by Glide with a cross-fade and one placeholder both while loading and on
 * failure, and an icon when the book is already downloaded. Every card stores its holder as its
 * tag and shares one click listener, so the listener can read back the bound book.
 */
package app.booklist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import model.BookInfo;
import io.syvotec.android.R;

import java.util.List;

public class BookListAdapter extends RecyclerView.Adapter {

    public List<BookInfo> books;
    public final Context context;
    public View.OnClickListener itemClickListener;

    @Override
    public int getItemCount() {
        // The caller's list is read as held, so books must not be null.
        return books.size();
    }

    public BookListAdapter(List<BookInfo> bookList, Context context, View.OnClickListener clickListener) {
        this.books = bookList;
        this.context = context;
        itemClickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only creates BookViewHolder.
        BookViewHolder bookViewHolder = (BookViewHolder) holder;
        BookInfo book = books.get(i);
        bookViewHolder.title.setText(book.getBookTitle());

        /*load image*/
        Glide.with(context)
                .load(book.getFirebaseBookCoverUrl())
                .apply(new RequestOptions())
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.tools_placeholder)
                .error(R.drawable.tools_placeholder)
                .into(bookViewHolder.cover);

        bookViewHolder.book = book;
        // INVISIBLE keeps the icon's space in the layout when the book is not downloaded.
        bookViewHolder.downloadedIcon.setVisibility(book.isDownloadedAlready() ? View.VISIBLE : View.INVISIBLE);

        // The tag is how the shared click listener finds this holder and its book.
        bookViewHolder.card.setTag(bookViewHolder);
        bookViewHolder.card.setOnClickListener(itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_book, viewGroup,false);
        return new BookViewHolder(view);
    }
}
