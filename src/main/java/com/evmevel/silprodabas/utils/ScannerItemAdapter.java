/*
 * List adapter that shows one row per icon resource id, alternating between two row layouts by
 * position. Each row gets its icon and the description at the same index in a string-array
 * resource. The row's compound drawables are cleared when the matching package name counts as
 * available. The context must be an Activity, and both resource arrays must be at least as long as
 * the icon array.
 */
package com.evmevel.silprodabas.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevel.silprodabas.AppConfig;
import com.evmevel.silprodabas.R;

public class ScannerItemAdapter extends BaseAdapter {
    private final Context context;
    private final int[] icons;


    public ScannerItemAdapter(Context context, int[] icons) {
       this.context=context;
    this.icons=icons;

    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        return icons[position];
    }

    @Override
    public long getItemId(int position) {
        // The icon resource id doubles as the row id.
        return icons[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
try{
        // Even positions use the first layout and odd positions the second. A fresh view is
        // inflated on every call, so convertView is never reused.
        if(position%2==0)
            convertView= LayoutInflater.from(context).inflate(R.layout.li_scanners_child,null);

        else
            convertView= LayoutInflater.from(context).inflate(R.layout.li_scanners_child_two,null);




            final ImageView imgScannerItem = convertView.findViewById(R.id.imgScannerItem);
            TextView txtScannerDescription = convertView.findViewById(R.id.txtScannerDescription);



            imgScannerItem.setImageResource(icons[position]);
            String [] descriptions=context.getResources().getStringArray(R.array.scannersDescription);
            txtScannerDescription.setText(descriptions[position]);
            // Position 0 clears its drawables only when its package is installed. Other positions
            // also clear them when the package name matches a constant.
            if(position==0){
                String [] packageNames=context.getResources().getStringArray(R.array.scannersRDServices);
                // Casting the context to Activity throws here if the adapter was built with a
                // non-Activity context; the catch then returns a partly bound row.
                if( AppDialogHelper.isPackageInstalled(packageNames[position],((Activity)context)))
                {
                    txtScannerDescription.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                 }
                }

            else
            {
                String [] packageNames=context.getResources().getStringArray(R.array.scannersRDServices);
               if(packageNames[position].equalsIgnoreCase(AppConfig.flip("")))
                {
                     txtScannerDescription.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                }

                else if( AppDialogHelper.isPackageInstalled(packageNames[position],((Activity)context)))
                {
                    txtScannerDescription.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);


                }
            }
}catch (Exception e) {

    e.printStackTrace();
}

        // After an exception this may be the freshly inflated row with only some fields set.
        return convertView;
    }
}
