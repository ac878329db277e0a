/*
 * Lists quiz names from the bundled database and opens TakeQuiz for the one tapped. onCreate
 * copies the database again and fills a ListView through CustomList2, which picks each row's icon
 * from a drawable named after the quiz. The click handler looks up the quiz's id, question count,
 * option count and description and passes them, with the name, in a Bundle. It also adds an AdMob
 * banner and loads a shared interstitial, which is loaded again on every pause. Back asks for
 * confirmation before finishing, and a Flurry session runs from onStart to onStop.
 */
package com.cyvonix.QuzzesForGirls;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

public class Quizlist extends SherlockActivity {
	
	/**
	 * qname keeps the same order as the list rows, so the click handler can map a position to a
	 * name.
	 */
	DataBaseHelper mDbHelper;
	ArrayList<String> qname;
	CustomList2 adapter2;
	ListView lv;
	Typeface face1, face2;
	// Ad variables
    public AdView adView;
	public static InterstitialAd interstitial;
	private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	private static final String AD_UNIT_ID_INTER = "YOUR_INTERSTITIAL_AD_UNIT_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quizlist);
		
		getSupportActionBar().setTitle("");
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CD136C")));
		
		face1 = Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf");
		face2 = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.ttf");
		lv = (ListView)findViewById(R.id.listView1);
		
		mDbHelper = new DataBaseHelper(this);
		try {
			// Runs on every creation of the activity, before getSubCategory needs the file.
			mDbHelper.createDataBase();
		} catch (IOException e) {
			// Only an IOException is caught here, so a failed copy reaches the caller as an Error
			// instead.
			e.printStackTrace();
		}
		
		qname = mDbHelper.getSubCategory();
		adapter2 = new CustomList2(Quizlist.this, qname);
		lv.setAdapter(adapter2);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				
				FlurryAgent.logEvent("List item clicked");
			     // apostrophes become single-character wildcards for the LIKE lookup
			     int qid =	mDbHelper.getQuizId(qname.get(pos).replaceAll("'", "_"));
			     // If the name lookup matched nothing, qid is 0, both counts stay 0 and the
			     // description is null.
			     int noq =	mDbHelper.getNumberOfQuestions(qid);
			     int noopt =	mDbHelper.getNumberOfOptions(qid);
			     String d = mDbHelper.getDescription(qid);
			     Bundle bundle = new Bundle();
					// The original name, with its apostrophes, goes to TakeQuiz as the heading.
					bundle.putString("heading2", qname.get(pos));
					bundle.putString("desc", d);
					bundle.putInt("qid", qid);
					bundle.putInt("noq", noq);
					bundle.putInt("noopt", noopt);

					Intent intent = new Intent(Quizlist.this, TakeQuiz.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					// The getters above have each closed the database already; this also closes
					// the helper's handle after the lookups.
					mDbHelper.close();
				
			}
		});
		// Closes the helper once the list is built; each later getter reopens it.
		mDbHelper.close();
		// AdMob Banner
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout01);
        layout.addView(adView);
        layout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        AdRequest adRequest = new AdRequest.Builder().build();
        // interstitial is static, so the activity created last owns it;
        // displayInterstitial can be called from other classes without an instance.
        adView.loadAd(adRequest);
        // AdMob Interstitial
        interstitial = new InterstitialAd(this);
        // The unit id must be set before loadAdMob requests the first interstitial.
        interstitial.setAdUnitId(AD_UNIT_ID_INTER);
		loadAdMob();
	}
	
	@Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }
	@Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        // Each pause requests a new interstitial, so one may be ready the next time
        // displayInterstitial is called.
        loadAdMob();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    
    public void loadAdMob() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	public static void displayInterstitial() {
		// interstitial is assigned only in onCreate, so a Quizlist must have been created before
		// this is called; if no ad has loaded, nothing is shown.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
    
	@Override
    public void onBackPressed() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(Quizlist.this,R.style.Dailog));
        alertDialogBuilder.setTitle("Exit");
        alertDialogBuilder.setMessage("Do you want to exit?");
        alertDialogBuilder.setCancelable(true).setPositiveButton("Yes",
          new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog,int id) {
            // Yes finishes the activity and No cancels the dialog; because the dialog is
            // cancelable, back also dismisses it.
            finish();}}).setNegativeButton("No",new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
           }
           });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
	
	private class CustomList2 extends ArrayAdapter<String>{
		private final Activity context;
		private final ArrayList<String> dlist;
		public CustomList2(Activity context, ArrayList<String> web) {
			super(context, R.layout.listview_items, web);
			this.context = context;
			this.dlist = web;

		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			LayoutInflater inflater = context.getLayoutInflater();
			// A new row is inflated on every call, and the recycled view passed in is not reused.
			View rowView = inflater.inflate(R.layout.listview_items, null, true);
			TextView txtTitle = (TextView) rowView.findViewById(R.id.dtext);
			ImageView imageView = (ImageView) rowView.findViewById(R.id.dimg);
			txtTitle.setTypeface(face1);
			txtTitle.setText(dlist.get(position));
			// Change icon based on name
			String d = dlist.get(position).replaceAll(" ", "_");
			d = d.replaceAll("'", "").toLowerCase();
			d = d.replace("?", "");
			d = d.replace(",", "");
			// "A - B" becomes "a_-_b", then "a__b", and the double-underscore step below turns it
			// into "a_b".
			d = d.replace("-_", "_");
			d = d.replace("-", "_");
			d = d.replace("!", "");
			d = d.replace("__", "_");
			d = d.replace(".", "_");			
			// getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then
			// throws Resources.NotFoundException, so every quiz name needs a matching drawable.
			Drawable drawable = getResources().getDrawable(getResources().getIdentifier(d, "drawable", getPackageName()));
			imageView.setImageDrawable(drawable);
			return rowView;
		}
	}
	
	//Flurry
	@Override
    protected void onStart()
    {
      // Logged on every start, so returning to this screen logs the event again.
      FlurryAgent.logEvent("QuizzesForGirls launched");
      super.onStart();
      // The session that starts here is ended in onStop.
      FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }
	
	@Override
    protected void onStop()
    {
       super.onStop();
       FlurryAgent.onEndSession(this);
    }
}
