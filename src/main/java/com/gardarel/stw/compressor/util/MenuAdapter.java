/*
 * Feeds a list of menu titles to an Android list view, one row per element of items. Each row is
 * inflated from the menu item layout, gets the title at its position and an icon chosen by
 * position, and positions 0, 2 and 7 also show a section header. The order of items must therefore
 * follow the fixed order of the switch, or titles get the wrong icons and headers.
 */
package com.gardarel.stw.compressor.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.stw.compressor.R;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Raw list read back by casting to String, so every element must be a String or getItemAt
	 * throws ClassCastException.
	 */
	private ArrayList items;
	
    /**
     * The activity argument is not stored.
     */
    public MenuAdapter(Context context, ArrayList items, Activity activity) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }
    
    public String getItemAt(int index) {
    	return (String) this.items.get(index);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	// A new view is inflated on every call and convertView is not used, so no row view is
    	// reused.
    	View view = inflater.inflate(R.layout.comp_listview_content_item_menu, null);
    	
		TextView title = (TextView) view.findViewById(R.id.menu_title);
		title.setText(getItemAt(position));
		
		TextView index_title = (TextView) view.findViewById(R.id.menu_index_title);
		// Header hidden by default and shown only at the positions that start a section.
		index_title.setVisibility(View.GONE);
		
		ImageView icon = (ImageView) view.findViewById(R.id.menu_icon);
		
    	// Positions above 9 match no case and keep whatever icon the layout defines.
    	switch(position) {
    	
			case 0 :
			{
				index_title.setVisibility(View.VISIBLE);
				index_title.setText("Configuration");
				
				icon.setImageResource(R.drawable.icon_home);
				break;
			}
			case 1 :
			{
				icon.setImageResource(R.drawable.icon_setting);
				break;
			}
			case 2 :
			{
				index_title.setVisibility(View.VISIBLE);
				index_title.setText("Application");
				
				icon.setImageResource(R.drawable.icon_comp);
				break;
			}
			case 3 :
			{
				icon.setImageResource(R.drawable.icon_newsletters);
				break;
			}
			case 4 :
			{
				icon.setImageResource(R.drawable.icon_product_brochure);
				break;
			}
			case 5 :
			{
				icon.setImageResource(R.drawable.icon_metric_conversions);
				break;
			}
			case 6 :
			{
				icon.setImageResource(R.drawable.icon_sales);
				break;
			}
			case 7 :
			{
				index_title.setVisibility(View.VISIBLE);
				index_title.setText("Information");
				
				icon.setImageResource(R.drawable.icon_versioninfo);
				break;
			}
			case 8 :
			{
				icon.setImageResource(R.drawable.icon_licences);
				break;
			}
			case 9 :
			{
				icon.setImageResource(R.drawable.icon_manual);
				break;
			}
		}
    	
        return view;
    }
    
}
