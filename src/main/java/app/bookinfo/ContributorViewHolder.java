/*
 * Holds the name, role and avatar views of one contributor row. They are looked up by id once,
 * when the holder is created, so later binds reuse them.
 */
package app.bookinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.syvotec.android.R;

public class ContributorViewHolder extends RecyclerView.ViewHolder {

  public final TextView nameView;
  public final TextView roleView;
  public final ImageView avatarView;

  public ContributorViewHolder(View v) {
    super(v);
    nameView = v.findViewById(R.id.textViewContributorName);
    roleView = v.findViewById(R.id.textViewRole);
    avatarView = v.findViewById(R.id.imageViewContributorAvatar);
  }
}
