/*
 * Binds ParseBean items to item_parse rows, showing each parse's name.
 */
package com.lorretec;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.tvbox.osc.bean.ParseBean;

import java.util.ArrayList;

/** The parses to pick from; the default one is shown selected. */
public class ParseAdapter extends BaseQuickAdapter<ParseBean, BaseViewHolder> {
    public ParseAdapter() {
        super(R.layout.item_parse, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, ParseBean parse) {
        holder.setText(R.id.tvParse, parse.name);
        // Compares by reference, so only the exact object held by ParseConfig is marked, not an
        // equal copy; a changed default shows only after the rows are bound again.
        holder.itemView.setSelected(parse == ParseConfig.get().getDefaultParse());
    }
}
