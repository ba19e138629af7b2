/*
 * Holds the views of one book card, looked up once when the item is inflated so binding does not
 * search again. book is set by the adapter on each bind and read back by the click listener
 * through the card's tag.
 */
package app.booklist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import model.BookInfo;
import io.syvotec.android.R;

/**
 RecyclerView.ViewHolder 拥有 itemView 变量 用于保存 inflate
 */
public class BookViewHolder extends RecyclerView.ViewHolder {

    /*view*/
    public CardView card;
    public TextView title;
    public ImageView cover;
    public ImageView downloadedIcon;

    /*data*/
    public BookInfo book;

    public BookViewHolder(View v) {
        super(v);
        card = v.findViewById(R.id.card_view);
        title = v.findViewById(R.id.textViewBookName);
        cover = v.findViewById(R.id.imageViewBookCover);
        downloadedIcon = v.findViewById(R.id.imageViewBookDownloaded);
    }
}
