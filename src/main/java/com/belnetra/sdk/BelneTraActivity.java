package com.belnetra.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import unnamed.Res;
import unnamed.BelneTraSession;

/**
 * Hosts a chat session built from intent extras "api_key" and "server_set"; the session calls back
 * here as its ChatListener, and onClose ends the activity.
 */
public class BelneTraActivity extends Activity implements BelneTraSession.ChatListener
{
	private BelneTraSession session;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(Res.chatLayout);
		
		//Get the BelneTraView from the xml and set options from the intent
		BelneTraView chatView = (BelneTraView)findViewById(Res.chatView);
		String apiKey = getIntent().getStringExtra("api_key");
		String serverSet = getIntent().getStringExtra("server_set");
		
		BelneTraSession.ChatBuilder builder = new BelneTraSession.ChatBuilder(chatView, apiKey);
		builder.serverSet = serverSet;
		session = builder.build();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Attach and start run on every resume, not only after onCreate, so a session may see
		// repeated start calls.
		session.attach(this);
		session.start();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The session is built in onCreate, so it is released only when the activity is destroyed.
		session.release();
	}

	//Nothing to do when the chat is ready or paused
	@Override
	public final void onReady() { }
	@Override
	public final void onChatPaused() { }
	
	@Override
	public final void onClose()
	{
		finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		session.view.createOptionsMenu(getMenuInflater(), menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = false;
		if(item.getItemId() == Res.toggleChat)
		{
			session.toggle(true);
			handled = true;
		}
		else if(item.getItemId() == Res.endChat)
		{
			session.end();
			handled = true;
		}
		
		// Items other than toggle and end fall through to the default handling.
		return handled ? handled : super.onOptionsItemSelected(item);
	}
}
