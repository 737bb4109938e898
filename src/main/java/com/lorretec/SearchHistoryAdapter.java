/*
 * Lists search keywords as item_search_history rows, one string per row, starting from an empty
 * list that setList replaces.
 */
package com.lorretec;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

/** The stored search keywords. */
public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchHistoryAdapter() {
        super(R.layout.item_search_history, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, String keyword) {
        holder.setText(R.id.tvSearchWord, keyword);
    }
}
