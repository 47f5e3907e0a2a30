/*
 * Fills the home grid from the imagename string-array resource through Homeadapter, so the grid
 * does not wait on the network. If the network check passes, onCreateView also starts GetImages,
 * which posts an empty form to the image endpoint. GetImages stores the returned data objects in
 * the public static ImageList, which other classes can read; this class does not pass that list to
 * the grid. SoundPlayRaw looks up a raw resource by name and plays it on the music stream.
 */
package com.pelsavo.transfferr.fragment;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.adapter.Homeadapter;
import com.pelsavo.transfferr.adapter.ImageAdapter;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment{

    GridView imageGrid;
    ImageAdapter imageAdapter;
    /**
     * Static, so it outlives this fragment instance. It is reset to empty whenever a GetImages
     * response arrives.
     */
    public static ArrayList<JSONObject> ImageList;

    public HomeFragment() {
        // Required empty public constructor
    }

    private void SoundPlayRaw(String ResourceName) {
        // Appends "_sound" to the given name, so "cat" looks up raw/cat_sound. getIdentifier
        // returns 0 when no such resource exists.
        int resID = getResources().getIdentifier(ResourceName
                        + "_sound", "raw",
                getActivity().getPackageName());

        MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), resID);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.start();
    }

    private void findViews(View view) {

      imageGrid = view.findViewById(R.id.gvhome);
      // Each grid cell is driven by one entry of the imagename array.
      imageGrid.setAdapter(new Homeadapter(getActivity(), getResources().getStringArray(R.array.imagename)));

    }



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        findViews(view);

        if(Utils.isNetworkAvailable(getActivity(),true)){
            new GetImages().execute();
        }


        return view;
    }


    private class GetImages extends AsyncTask<Void, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            Utils.pdialog(getActivity());
        }

        @Override
        protected String doInBackground(Void... params)
        {
            // No parameters are sent; the request carries an empty map.
            HashMap<String, String> params1 = new HashMap<>();
            return Utils.ResponsePostMethod(Constants.ArrayImage, params1);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);

            // Dismissed before parsing so the dialog closes whatever the response holds.
            Utils.pdialog_dismiss();
            try {
                // Reset before parsing, so a false flag or bad JSON leaves the list empty rather
                // than holding a previous load.
                ImageList = new ArrayList<>();
                JSONObject jobj = new JSONObject(result);
                if (jobj.getString(Constants.flag).equals("true"))
                {
                    JSONArray jsonArray = jobj.getJSONArray(Constants.data);

                    // Keeps server order. For example, a data array of 4 objects leaves ImageList
                    // with 4 entries.
                    for (int i = 0; i <jsonArray.length() ; i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        ImageList.add(jo);

                    }
                }
                else
                {
                    Utils.ShowToast(jobj.getString(Constants.message));
                }
            } catch (JSONException e) {
                // JSON errors are only printed, with no toast.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared fullscreen flag that onResume sets.
        Utils.checkFullscreen=false;
    }
    @Override
    public void onResume() {
        super.onResume();
        Utils.checkFullscreen=true;
    }

}
