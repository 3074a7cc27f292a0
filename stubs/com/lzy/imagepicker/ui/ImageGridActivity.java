// Stand-in for the lzy ImagePicker's ImageGridActivity: a grid of the jpg/png files found under
// external storage; the user ticks up to the picker's limit and OK returns them as ImageItems.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ImageGridActivity extends Activity {

    private final List<File> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private ImagePicker picker;
    private TextView count;
    private Button ok;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = ImagePicker.getInstance();
        // Pictures are found by walking external storage down to four folder levels below its
        // root, skipping folders whose names start with a dot and keeping only .jpg, .jpeg and
        // .png names; the library's grid asks MediaStore instead, so deeper files, hidden ones and
        // other formats are treated differently.
        scan(Environment.getExternalStorageDirectory(), 4, images);
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        final int cell = Utils.getImageItemWidth(this);
        count = new TextView(this);
        ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, selected));
                finish();
            }
        });
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(count, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        GridView grid = new GridView(this);
        grid.setNumColumns(Math.max(1, getResources().getDisplayMetrics().widthPixels / cell));
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // No camera cell comes first, unlike the library's grid with its default settings.
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout frame = (FrameLayout) convertView;
                if (frame == null) {
                    frame = new FrameLayout(ImageGridActivity.this);
                    frame.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    ImageView image = new ImageView(ImageGridActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    frame.addView(image);
                    CheckBox box = new CheckBox(ImageGridActivity.this);
                    box.setClickable(false);
                    box.setFocusable(false);
                    frame.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                String path = images.get(position).getAbsolutePath();
                picker.getImageLoader().displayImage(ImageGridActivity.this, path, (ImageView) frame.getChildAt(0), cell, cell);
                ((CheckBox) frame.getChildAt(1)).setChecked(indexOf(path) >= 0);
                return frame;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(images.get(position).getAbsolutePath());
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        update();
    }

    private int indexOf(String path) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).path.equals(path)) {
                return i;
            }
        }
        return -1;
    }

    /** Ticks or unticks a picture; in single mode a new tick replaces the old one. */
    private void toggle(String path) {
        int index = indexOf(path);
        if (index >= 0) {
            selected.remove(index);
        } else {
            // In single mode a tap only replaces the tick and OK must still be pressed; the
            // library's single-mode grid returns the tapped picture at once, or opens its cropper.
            if (!picker.isMultiMode()) {
                selected.clear();
            }
            // A tick past the limit is dropped silently, where the library shows a toast.
            if (selected.size() < picker.getSelectLimit()) {
                ImageItem item = new ImageItem();
                item.path = path;
                selected.add(item);
            }
        }
        update();
    }

    private void update() {
        count.setText(selected.size() + "/" + picker.getSelectLimit());
        ok.setEnabled(!selected.isEmpty());
        adapter.notifyDataSetChanged();
    }

    private static void scan(File dir, int depth, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (f.isDirectory()) {
                if (depth > 0 && !name.startsWith(".")) {
                    scan(f, depth - 1, out);
                }
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                out.add(f);
            }
        }
    }
}
