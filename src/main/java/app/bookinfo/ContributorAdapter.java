/*
 * Binds a list of contributors to RecyclerView rows. onCreateViewHolder inflates the contributor
 * row layout into a ContributorViewHolder, and onBindViewHolder fills in the name, formatted roles
 * and avatar for the item at that position.
 */
package app.bookinfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import model.Contributor;

import io.syvotec.android.R;

import java.util.List;

/** Renders each contributor with their roles and avatar. */
public class ContributorAdapter extends RecyclerView.Adapter {

  public final Context context;
  /**
   * This list is read on every getItemCount and bind call, so its size and order decide the rows.
   */
  public List<Contributor> contributors;

  public ContributorAdapter(List<Contributor> contributors, Context context) {
    this.contributors = contributors;
    this.context = context;
  }

  @Override
  public int getItemCount() {
    return contributors.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only ever builds ContributorViewHolder.
    ContributorViewHolder contributorViewHolder = (ContributorViewHolder) holder;
    Contributor contributor = contributors.get(position);
    contributorViewHolder.nameView.setText(contributor.getName());
    contributorViewHolder.roleView.setText(contributor.getActualRolesFormatted());

    // Glide shows the placeholder avatar both while loading and when the load fails, and caches to
    // disk under its automatic strategy.
    Glide.with(context)
        .load(contributor.getFirebaseAvatar())
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(R.drawable.placeholder_avatar)
        .error(R.drawable.placeholder_avatar)
        .into(contributorViewHolder.avatarView);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the row itself.
    View view =
        LayoutInflater.from(parent.getContext()).inflate(
            R.layout.list_item_contributor, parent, false);
    return new ContributorViewHolder(view);
  }
}
