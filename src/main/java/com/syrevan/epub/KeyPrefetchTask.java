package com.syrevan.epub;

import android.os.AsyncTask;

/**
 * Fetches the key server's access token off the main thread when a SkyKeyManager is made:
 * execute(clientId, clientSecret). The token is asked for through the first manager and kept
 * in the second one's accessToken.
 */
public class KeyPrefetchTask extends AsyncTask<String, Void, String> {

	private final SkyKeyManager requester;
	private final SkyKeyManager holder;

	public KeyPrefetchTask(SkyKeyManager requester, SkyKeyManager holder) {
		this.requester = requester;
		this.holder = holder;
	}

	@Override
	protected String doInBackground(String... params) {
		return SkyKeyManager.fetchToken(requester, params[0], params[1]);
	}

	@Override
	protected void onPostExecute(String token) {
		holder.accessToken = token;
	}
}
