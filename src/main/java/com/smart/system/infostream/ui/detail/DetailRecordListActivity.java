/*
 * Shows the titles of recorded detail pages in a plain list and reopens one on tap. The list type
 * comes from the intent's "type" extra and is reread on each resume, when records is refilled from
 * DetailRecordStore for history only. Any other type, a missing extra included, shows the
 * collection title over an empty list. records and the adapter's titles share indices, which the
 * tap handler relies on.
 */
package com.smart.system.infostream.ui.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.smart.system.infostream.R;
import com.smart.system.infostream.ui.webDetail.DetailIntentParams;

import java.util.ArrayList;
import java.util.List;

import storage.DetailRecordStore;

/**
 * A list of news detail pages: the browse history (the pages opened, newest first) or the
 * collection (no page collects news, so it is empty). An item opens its page again.
 */
public class DetailRecordListActivity extends FragmentActivity {

    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_HISTORY = "history";
    public static final String TYPE_COLLECTION = "collection";
    private final List<DetailRecordStore.Record> records = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_info_activity_record_list);
        boolean history = TYPE_HISTORY.equals(getIntent().getStringExtra(EXTRA_TYPE));
        ((TextView) findViewById(R.id.tvTitle)).setText(history ? R.string.smart_info_browse_history : R.string.smart_info_my_collection);
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        ListView listView = findViewById(R.id.listView);
        listView.setEmptyView(findViewById(R.id.tvEmpty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            DetailIntentParams p = records.get(position).getParams();
            // A fresh params copy is built so the reopened page gets this list's type as its
            // fromPage, with every other field taken from the stored record.
            startActivity(new DetailIntentParams(p.getUrl(), p.getTitle(), p.getNewsId(), p.getPosId(), p.getChannelId(),
                    p.getChannelType(), p.getSource(), p.getCategory(), getIntent().getStringExtra(EXTRA_TYPE)).toIntent(this));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refilled on every resume, so a page opened from this list, which records a new visit, is
        // reflected on return.
        records.clear();
        if (TYPE_HISTORY.equals(getIntent().getStringExtra(EXTRA_TYPE))) {
            records.addAll(DetailRecordStore.getInstance(this).getRecords());
        }
        adapter.clear();
        for (DetailRecordStore.Record record : records) {
            adapter.add(record.getParams().getTitle());
        }
    }
}
