package com.cyvonix.QuzzesForGirls;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class TakeQuiz extends SherlockActivity {

	static String link="https://play.google.com/store/apps/details?id=com.example.quizapp";

	LinearLayout mylayout;
	String tag="log";
	DataBaseHelper baseHelper;
	TextView qhead2,qno,layoutLabel;
	Button st,tqabtn,share;
	LinearLayout rl;
	int startBtnHeight,questionIndex=0,resultOption=0,ran=0,noq,noopt;
	ArrayList<Integer> qc;
	String desc,heading2,layouttext;
	Typeface face2,face1;
	RadioGroup rg;
	final RadioButton[] rb=new RadioButton[4];
	TextView ques;
	ArrayList<String> questions;
	ArrayList<String> quesno;
	ArrayList<String> opttext;
	public AdView adView;
	ImageView img;
	ArrayList<Integer> count;
	String ans,anstitle;
	ScrollView scrollView;
	int qid;

	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_quiz);
		FlurryAgent.logEvent("Read Article",true);
		// show the home button/icon in ActionBar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("");
		
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#CD136C")));
		// show an interstitial ad

		Quizlist.displayInterstitial();

		face1 = Typeface.createFromAsset(this.getAssets(),"fonts/roboto_light.ttf");
		face2 = Typeface.createFromAsset(this.getAssets(),"fonts/roboto_medium.ttf");

		layoutLabel=(TextView)findViewById(R.id.lo);
		layouttext=layoutLabel.getText().toString();

		Bundle extras=getIntent().getExtras();
		heading2=extras.getString("heading2");
		desc=extras.getString("desc");
		qid=extras.getInt("qid");
		// Both counts come from the launching screen, and all question paging and tallying depends
		// on them.
		noq=extras.getInt("noq");	//noq, number of questions
		noopt=extras.getInt("noopt"); //noopt,stands for number of options.
				
		rl=(LinearLayout)findViewById(R.id.radiolayout); 
		rg=new RadioGroup(this);

		qhead2=(TextView)findViewById(R.id.qheading2);
		ques=(TextView)findViewById(R.id.questions);
		qno=(TextView)findViewById(R.id.questionno);
		st=(Button)this.findViewById(R.id.startquiz);
		share=(Button)findViewById(R.id.sharebtn);
		tqabtn=(Button)findViewById(R.id.takequizbtn);
		scrollView=(ScrollView)findViewById(R.id.optscrollview);
		img=(ImageView)findViewById(R.id.thumbimg);
		mylayout=(LinearLayout)findViewById(R.id.layout01);
		
		// derive the drawable name from the quiz heading
		String imgName=heading2.replaceAll(" ", "_");
		imgName=imgName.replaceAll("'", "");
		imgName=imgName.toLowerCase();
		imgName=imgName.replace("?", "");
		imgName=imgName.replace(",", "");
		imgName=imgName.replace("-_", "_");
		imgName=imgName.replace("-", "_");
		imgName=imgName.replace("!", "");
		imgName=imgName.replace("__", "_");
		imgName=imgName.replace(".", "_");
		// getIdentifier returns 0 when no drawable has this name, and getDrawable then throws, so
		// every heading needs a matching image.
		Drawable imgd2=getResources().getDrawable(getResources().getIdentifier(imgName, "drawable", getPackageName()));
		img.setImageDrawable(imgd2);

		questions=new ArrayList<String>();
		quesno = new ArrayList<String>();
		opttext=new ArrayList<String>();
		count=new ArrayList<Integer>();
		qc=new ArrayList<Integer>();

		// Slot 0 plus one slot per option, added below, all start at -1.
		qc.add(0, -1);
		// A zero height collapses these buttons until the result is shown.
		share.getLayoutParams().height = 0;
		tqabtn.getLayoutParams().height = 0;
		baseHelper=new DataBaseHelper(this);	
		qhead2.setTypeface(face1);
		qhead2.setText(heading2);
		ques.setTypeface(face1);
		ques.setText(desc);

		st.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Save the button's real height before it is zeroed, because it is reused when the
				// share and retake buttons are restored.
				startBtnHeight=st.getHeight();
				//hide the go button
				st.setVisibility(View.INVISIBLE);
				// Zeroing the height frees the space the invisible button would still take up.
				st.getLayoutParams().height = 0;	

				scrollView.setVisibility(v.VISIBLE);

				ques.setVisibility(v.VISIBLE);
				qno.setVisibility(v.VISIBLE);

				questions = baseHelper.getQuestions(qid);
				baseHelper.close();
				quesno = baseHelper.getQuestionNos(qid);
				Log.e("qno",""+quesno.size());
				baseHelper.close();

				ques.setMovementMethod(new ScrollingMovementMethod());
				qno.setText("Question "+quesno.get(0));
				ques.setTypeface(face1);
				ques.setText(questions.get(0).toString());

				opttext=baseHelper.getOptions(qid,Integer.parseInt(quesno.get(0)));
				radiobtn();
				baseHelper.close();

			}
		});

		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override 
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				View radioButton = findViewById(checkedId);
				int idx = rg.indexOfChild(radioButton);
				rb[idx].setBackgroundResource(R.drawable.bgcolor);
				rb[idx].setPadding(50,10,0, 10);
				// The tally is indexed by the option's position in the group, so no question may
				// have more options than noopt, and none more than the four slots in rb.
				count.set(idx, count.get(idx)+1);
				// Lock the options so a second tap before the next question is shown counts nothing.
				for(int j=0;j<opttext.size();j++){
					rb[j].setEnabled(false);
				}
				// The question index must advance before displayques runs, because that method
				// reads questionIndex to choose the next question or the result.
				questionIndex++;
				// The short delay lets the highlighted choice show before the buttons are removed
				// and replaced.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable(){
					@Override
					public void run(){
						displayques();
					}
				},140);					



			} 
		});

		tqabtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				FlurryAgent.logEvent("TakeQuizAgain clicked- GooglePlay");
				
				// This also runs before any options exist, so a failure while taking down the
				// previous buttons is ignored.
				try{
					for(int j=0;j<opttext.size();j++){
						rg.removeView(rb[j]);
					}
					rl.removeView(rg);
				}catch(Exception e){

				}

				st.setVisibility(View.INVISIBLE);
				share.setVisibility(v.INVISIBLE);
				tqabtn.setVisibility(v.INVISIBLE);
				st.getLayoutParams().height = 0;	
				share.getLayoutParams().height = 0;
				tqabtn.getLayoutParams().height = 0;

				scrollView.setVisibility(v.VISIBLE);

				ques.setVisibility(v.VISIBLE);
				qno.setVisibility(v.VISIBLE);

				questions = baseHelper.getQuestions(qid);
				baseHelper.close();
				quesno = baseHelper.getQuestionNos(qid);
				baseHelper.close();

				ques.setMovementMethod(new ScrollingMovementMethod());
				qno.setTextSize(14);

				if (layouttext.equals("xlarge")){
					qno.setTextSize(16);
				}

				qno.setText("Question "+quesno.get(0));
				ques.setTypeface(face1);
				ques.setText(questions.get(0).toString());

				opttext=baseHelper.getOptions(qid,Integer.parseInt(quesno.get(0)));
				radiobtn();
				baseHelper.close();
				// Reset the question index, the chosen result and the tallies so the quiz can run
				// again from the first question.
				questionIndex=0;
				resultOption=0;
				ran=0;

				//used when take quiz again button is clicked
				count.clear();
				// Give each option a tally of 0, one entry per option as on first launch.
				for (int a=0;a<noopt;a++){
					count.add(a,0);
				}


			}
		});

		//count size w.r.t options
		for (int a=0;a<noopt;a++){
			count.add(a,0);
			qc.add(a+1, -1);

		}

		// Share a quiz at the end of the quiz, on  a single click in multiple ways
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// At this point the question view holds the result text, so the share message
				// carries the outcome.
				String getQuestion= ques.getText().toString();
				String msgQuestion="Hey, I took this quiz: "+heading2+"\n" 
						+"Check out my result below. "+"\n"+" "+"\n"+getQuestion;

				String text2="\n"+Html.fromHtml("<br>You can also take this and many more quizzes with this free app on your Android phone:<br>"+link);				
				String newText=msgQuestion+text2;				

				Intent i= new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT, "Quizzes For Girls: " );
				i.putExtra(Intent.EXTRA_TEXT, newText);
				i.putExtra(Intent.EXTRA_INTENT, newText);         
				startActivity(Intent.createChooser(i,  "Share via"));
				
				FlurryAgent.logEvent("Share Button Clicked-GooglePlay");

			}
		});

		//initialize banner ad when this activity is launched 

		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(TakeQuiz.AD_UNIT_ID);
		LinearLayout layout = (LinearLayout) this.findViewById(R.id.layout01);
		layout.addView(adView);
		layout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}

	@Override
	public void onResume(){
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		// Pause the ad before the activity itself pauses, and resume it only after the activity
		// has resumed.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		// Destroy the AdView. 
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();

	}

	//method to display the next question, or the result once all questions are answered.

	public void displayques(){

		// This must run before opttext is reloaded, because the loop uses the old option count to
		// take down the previous buttons.
		for(int j=0;j<opttext.size();j++){
			rg.removeView(rb[j]);
		}
		rl.removeView(rg);

		// While questions remain, show question questionIndex with its options. Once questionIndex
		// reaches noq, the block below shows the result instead.
		if (questionIndex<noq){
			ques.setMovementMethod(new ScrollingMovementMethod());
			qno.setTextSize(14);
			if (layouttext.equals("xlarge")){
				qno.setTextSize(16);
			}
			qno.setText("Question "+quesno.get(questionIndex));
			ques.setTypeface(face1);
			ques.setText(questions.get(questionIndex).toString());
			opttext=baseHelper.getOptions(qid, Integer.parseInt(quesno.get(questionIndex)));
			radiobtn();
		}

		if (questionIndex==noq ){
			// Pick the option position chosen most often. The search starts at max=1, so a
			// position needs at least one pick to win. A strictly higher count replaces resultOption,
			// so ties above one keep the earliest position. For example, counts [2,3,3,1] give
			// resultOption=1.
			int max=1;
			for (int p=0;p<count.size();p++){
				if (count.get(p) > max){
					max=count.get(p);
					resultOption=p;
				}

				else if (count.get(p)== max && max==1 && count.get(p)==1){
					resultOption=p;
				}

			}

			// Answer rows are numbered from 1, while resultOption is a 0-based option position.
			ans=baseHelper.getAnswer(qid,resultOption+1);
			//get answer title from database w.r.t qid
			anstitle=baseHelper.getAnswerTitle(qid,resultOption+1);
			ques.setMovementMethod(new ScrollingMovementMethod());
			ques.setTypeface(face1);
			ques.setText(Html.fromHtml(ans));

			qno.setTypeface(face2);
			qno.setTextSize(20);
			if (layouttext.equals("xlarge")){
				qno.setTextSize(32);
			}

			qno.setText(anstitle);
			// startBtnHeight holds the start button's height from before it was collapsed, so the
			// result buttons come back at the same height.
			share.getLayoutParams().height = startBtnHeight;
			share.setVisibility(View.VISIBLE);
			share.setEnabled(true);
			tqabtn.getLayoutParams().height = startBtnHeight;
			tqabtn.setVisibility(View.VISIBLE);
			tqabtn.setEnabled(true);
			scrollView.setVisibility(View.INVISIBLE);
		}

	}


	//method to create radiobuttons dynamically.

	public void radiobtn(){
		// i is the option position.
		for(int i=0;i<opttext.size();i++){
			rb[i]=new RadioButton(this);
			rg.setBackgroundColor(Color.DKGRAY);
			rg.addView(rb[i]);
			rb[i].setText(opttext.get(i));
			rb[i].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,    
					LinearLayout.LayoutParams.WRAP_CONTENT));
			rb[i].setPadding(54,10,0, 10);
			rb[i].setTypeface(face1);
			rb[i].setTextColor(Color.BLACK);
			// The last option gets a plain white background, and the others get the bordered
			// drawable.
			if (i==opttext.size()-1)	
			{
				rb[i].setBackgroundColor(Color.WHITE);	
				rb[i].setPadding(54, 10, 0, 10);
			}
			else{			
				
				rb[i].setBackgroundResource(R.drawable.bg);
				rb[i].setPadding(54, 10, 0, 10);
			}	
			if (layouttext.equals("xlarge")){
				rb[i].setTextSize(24);
			}

		}
		rl.addView(rg);

	}

	//method to inflate the menu
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.quizlist, menu);
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		baseHelper.close();
	}

	// Deal with menu items behaviour when selected
	@Override
	public boolean onOptionsItemSelected(
			MenuItem item) {
		switch (item.getItemId()) {

		// Handling back button in Actionbar
		case android.R.id.home:
			onBackPressed();
			this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onStart() {
		FlurryAgent.logEvent("Quiz activity launched");
		super.onStart();
		
		
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY"); 

	}

	@Override
	protected void onStop() {
		FlurryAgent.endTimedEvent("Read Article");
		super.onStop();
		FlurryAgent.onEndSession(this);
	}







}
