/*
 * Fills a GridView with a TaskGridadapter built from R.array.task_icons and turns a tap on a cell
 * into a TaskAssignActivity launch carrying the task number as a string extra.
 */
package com.pelsavo.transfferr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.activity.TaskAssignActivity;
import com.pelsavo.transfferr.adapter.TaskGridadapter;

/**
 * Grid of the day's tasks. Tapping the cell at index i opens TaskAssignActivity for task i + 1
 * ("1".."4", the quizzes that Utils.CurrentDateCheck resets).
 */
public class TodayTaskFragment extends Fragment {

    private GridView gvTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_today_task, container, false);
        gvTask = view.findViewById(R.id.gvTask);
        gvTask.setAdapter(new TaskGridadapter(getActivity(), getResources().getStringArray(R.array.task_icons)));
        gvTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), TaskAssignActivity.class);
                // The cell index is zero-based, so the third cell (i = 2) sends "3". The value is
                // sent as a String, not an int.
                intent.putExtra("task", String.valueOf(i + 1));
                startActivity(intent);
            }
        });
        return view;
    }
}
