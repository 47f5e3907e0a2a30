/*
 * Lists other apps with their referral codes, each row built from a string map keyed by
 * Constants.name and refrell_code. Every row shows the name, the code and an icon looked up from
 * the name. A copy button puts the code on the clipboard as plain text and confirms with a toast.
 * Rows reuse a holder kept in the view tag, and one clipboard manager serves every copy button.
 */
package com.pelsavo.transfferr.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreAppAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, String>> hashList = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity context;
    private ClipboardManager myClipboard;
    /**
     * Holds the most recently copied clip; each click overwrites it.
     */
    private ClipData myClip;

    public MoreAppAdapter(Activity context, ArrayList<HashMap<String, String>> hashList) {
        // Fetched once here and shared by the copy buttons of all rows.
        myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        this.hashList = hashList;
        this.context = context;
        inflater = LayoutInflater.from(this.context);


    }


    @Override
    public int getCount() {

        return hashList.size();
    }

    @Override
    public Object getItem(int i) {

        return hashList.get(i);
    }

    @Override
    public long getItemId(int i) {

        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {

        MyViewHolder holder = null;
        if (row == null) {
            row = inflater.inflate(R.layout.row_more_app, parent, false);
            holder = new MyViewHolder(row);
            row.setTag(holder);

        } else {
            holder = (MyViewHolder) row.getTag();

        }

        HashMap<String, String> obj = hashList.get(position);


        // Any failure while binding is logged, and the row returns with whatever was set before
        // it.
        try {
            holder.tvAppName.setText(obj.get(Constants.name));
            holder.tvRefferCode.setText(obj.get(Constants.refrell_code));

            // The mipmap name is derived from the app name with spaces removed and lower-cased, so
            // "My App" becomes "myapp". No match, or no name, gives id 0.
            int imageResId = context.getResources().getIdentifier(String.valueOf(obj.get(Constants.name)).replace(" ", "").toLowerCase(), "mipmap", context.getPackageName());

            holder.ivAppName.setImageResource(imageResId);

            // The listener is replaced on each bind so a recycled row copies the code for its
            // current position.
            holder.ibtnCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String text;

                    // The code is read from hashList at click time rather than from the TextView.
                    text = hashList.get(position).get(Constants.refrell_code);

                    // "text" is only the clip's label; the clip content is the referral code.
                    myClip = ClipData.newPlainText("text", text);
                    myClipboard.setPrimaryClip(myClip);

                    Toast.makeText(context, "Copy to Chipboard.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        return row;
    }

    private class MyViewHolder {
        private LinearLayout llytMain;
        private TextView tvAppName, tvRefferCode;
        private ImageView ivAppName;
        private ImageButton ibtnCopy;

        public MyViewHolder(View itemView) {
            llytMain = itemView.findViewById(R.id.llytMain);
            ivAppName = itemView.findViewById(R.id.ivAppName);
            tvAppName = itemView.findViewById(R.id.tvAppName);
            tvRefferCode = itemView.findViewById(R.id.tvRefferCode);
            ibtnCopy = itemView.findViewById(R.id.ibtnCopy);
            // Fonts are applied once per inflated row, here, rather than on every bind.
            Utils.setFontStyles1(llytMain);

        }

    }


}
