/*
 * Screen that lists the foods matching one category passed in the starting intent and opens a
 * food's detail screen when a row is tapped. In the intent's string array, params[0] is the column
 * to match and params[1] is the value, which also becomes the custom action bar title.
 * UtDbase.getList runs the query and AdList shows the names. Back and the action bar icon both
 * finish the screen with a slide that reverses the one used when a detail screen opens.
 */
package com.veltemex.foodntr;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/*
 * Activity with list view
 */
public class AtList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_at_list);

		Intent intent = getIntent();
		final String[] params = intent.getStringArrayExtra("com.veltemex.foodntr.categarySelected");
		// With fewer than two entries there is no column/value pair to query, so a toast is shown
		// and the screen stays empty with no adapter.
		if (params != null &&
				params.length >= 2) {
			initActionbar(params[1]);
		} else {
			Toast.makeText(this, getString(R.string.empty_list), Toast.LENGTH_SHORT).show();
			return;
		}
		// getList returns an empty list when the query throws, and the list then shows no rows.
		final List<String> cookList = UtDbase.getList(this, params);
		ListView lv = findViewById(R.id.lv_at_list);
		lv.setAdapter(new AdList(this, cookList));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getBaseContext(), AtFoodNtrDetail.class);
				// Only the tapped food's name is passed on.
				intent.putExtra("com.veltemex.foodntr.cookname", cookList.get(position));
				startActivity(intent);
				// Slides the detail screen in from the right; the exit paths below slide the other
				// way.
				overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	private void initActionbar(String title) {
		ActionBar actionBar = getActionBar();

		// Shows only the custom view, replacing the default title and home items.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.action_bar);
		TextView tv = actionBar.getCustomView().findViewById(R.id.tv_actionbar);
		ImageView iv = actionBar.getCustomView().findViewById(R.id.iv_actionbar);

		tv.setText(title);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
	}
}
