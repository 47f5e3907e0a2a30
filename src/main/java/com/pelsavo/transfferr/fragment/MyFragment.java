package com.pelsavo.transfferr.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelsavo.transfferr.R;

/**
 * Shows the mipmap named by the String it is built with; the name is kept in the arguments so the
 * framework can recreate the fragment through the no-argument constructor.
 */
public final class MyFragment extends Fragment {

    private String text;
    int imageResId;
    ImageView contentImage;
    ImageView placeholderImage;

    public MyFragment() {
    }

    public MyFragment(String text) {
        Bundle args = new Bundle();
        args.putString("text", text);
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container.
        View v = inflater.inflate(R.layout.fragment_my, null);
        contentImage = v.findViewById(R.id.yy);

        // "text" names a mipmap resource
        text = getArguments().getString("text");
        imageResId =getActivity().getResources().getIdentifier(text, "mipmap",getActivity().getPackageName());

        // setImageBitmap, not setImageResource: the zoomable view learns the image size there.
        contentImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), imageResId));




        return v;
    }
}
