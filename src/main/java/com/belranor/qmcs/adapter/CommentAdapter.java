/*
 * Shows each Comment as an item_comment row with the commenter's name, the comment text, a star
 * rating and a rounded Glide portrait. A level label and background are chosen from the score.
 */
package com.belranor.qmcs.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.belranor.qmcs.R;
import com.belranor.qmcs.model.Comment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import market.lib.ui.adapter.RecyclerAdapter;
import market.lib.ui.viewholder.BaseViewHolder;
import market.lib.ui.widget.glide.GlideRoundTransform;

public class CommentAdapter extends RecyclerAdapter<Comment> {

    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_comment;
    }

    @Override
    public void bindData(int viewType, BaseViewHolder holder, Comment comment) {
        holder.setText(R.id.item_comment_name, comment.getUserLoginName());
        holder.setText(R.id.item_comment_content, comment.getOcommentContent());
        holder.setRating(R.id.item_comment_star, comment.getOcommentScore());
        // The label and background are found by offsetting from the first level resource by score
        // minus one. For example, a score of 3 gives comment_level_a + 2 and bg_level_a + 2. This
        // needs the level strings and drawables to have consecutive ids in score order; a score of
        // 0 would point one id before the first.
        holder.setText(R.id.item_comment_level, R.string.comment_level_a + comment.getOcommentScore() - 1);
        holder.setBackgroundResource(R.id.item_comment_level, R.drawable.bg_level_a + comment.getOcommentScore() - 1);

        ImageView comment_photo = (ImageView) holder.getView(R.id.item_comment_photo);
        Glide.with(mContext)
                .load(comment.getUserPortraitUrl())
                .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 28)))
                .into(comment_photo);
    }

}
