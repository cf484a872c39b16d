/*
 * Shows Info notices in a list, each row with a type icon, an optional new badge, a date, a title
 * and detail text. getView inflates R.layout.notice the first time and stores a NoticeViewHolder
 * in the view's tag. Recycled views reuse that holder, and every field is reset on each call so no
 * old row's state remains.
 */
package jp.co.telvezo.unlimitedcontents.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.model.Info;
import jp.co.telvezo.unlimitedcontents.model.InfoType;

/**
 * this ArrayAdapter shows notices
 */
public class NoticeAdapter extends ArrayAdapter<Info> {

    private LayoutInflater inflater;

    /**
     * constructor
     */
    public NoticeAdapter(Context context) {
        // Passes resource id 0 because getView inflates its own layout and never uses
        // ArrayAdapter's default view.
        super(context, 0);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        NoticeViewHolder viewHolder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.notice, parent, false);
            viewHolder = new NoticeViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (NoticeViewHolder) convertView.getTag();
            view = convertView;
        }

        Info info = super.getItem(position);

        // INFO uses the info icon; every other type gets the alert icon.
        if (info.getType() == InfoType.INFO) {
            viewHolder.iconView.setImageResource(R.drawable.icon_infor);
        } else {
            viewHolder.iconView.setImageResource(R.drawable.icon_alert);
        }

        if(info.isNewInfo()){
            viewHolder.newBadge.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the badge's space, so the rows stay aligned whether or not a notice
            // is new.
            viewHolder.newBadge.setVisibility(View.INVISIBLE);
        }

        viewHolder.dateView.setText(info.getDate());
        viewHolder.titleView.setText(info.getTitle());
        viewHolder.contentView.setText(info.getDetailText());

        return view;
    }

}
