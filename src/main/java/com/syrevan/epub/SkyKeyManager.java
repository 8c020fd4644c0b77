/*
 * Fetches content keys from a remote key server through HTTPS form posts and caches them. Every
 * request goes through postForm, which returns the raw response body. requestAccessToken gets a
 * client-credentials token and reuses it for as long as the accessToken field stays non-empty.
 * getKey answers single lookups from keyCache and fills the cache from the server's JSON array on
 * a miss, while getKeys always asks the server. Failures are printed and returned as null rather
 * than thrown.
 */
package com.syrevan.epub;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class SkyKeyManager {

	// Keys already fetched, stored under "encryptedid+contentid"
	public final HashMap keyCache = new HashMap<String, String>();
	/**
	 * In milliseconds, so 30000 gives 30 seconds each for the connection and socket timeouts in
	 * postForm.
	 */
	public int timeout = 30*1000;
	public String accessToken="";
	public String clientId="";
	public String clientSecret="";
	private final String userAgent = "Mozilla/5.0";

	
	public SkyKeyManager(String _clientId, String _clientSecret){
		clientId = _clientId;
		clientSecret = _clientSecret;
		
		
		// Runs only after clientId and clientSecret are assigned, because both are passed to the
		// task.
		new KeyPrefetchTask(this, this).execute(clientId, clientSecret);
		
	}
	
	/**
	 * A new client is made for each call, and the outer finally shuts its connection manager down
	 * even when reading fails.
	 */
	private String postForm(String url, FormParams params) throws Exception {

		// Set the timeouts

		HttpClient httpsClient = new DefaultHttpClient();
		try {
		httpsClient.getParams().setParameter("http.protocol.expect-countinue", false);
		httpsClient.getParams().setParameter ("http.connection.timeout", timeout);
		httpsClient.getParams().setParameter ("http.socket.timeout", timeout);

		HttpPost post = new HttpPost(url);
		
	
		// add header
		post.setHeader("User-Agent", userAgent);

		List nvps = params.toList();

		post.setEntity(new UrlEncodedFormEntity(nvps));

		HttpResponse response = httpsClient.execute(post);

	

		System.out.println("\nSending 'POST' request to URL : " + url);
		System.out.println("Post parameters : " + post.getEntity());
		System.out.println("Response Code : " + 
                                    response.getStatusLine().getStatusCode());

		BufferedReader rd = new BufferedReader(
		        new InputStreamReader(response.getEntity().getContent()));

		StringBuffer result = new StringBuffer();
		String line = "";
		try {
		// readLine drops line breaks, so a body spread over several lines is joined into one
		// string, which JSON parsing accepts.
		while ((line = rd.readLine()) != null) {
			result.append(line);
		}
		} finally {
			rd.close();
		}

		return result.toString();
		} finally {
			httpsClient.getConnectionManager().shutdown();
		}
	}
	

	/**
	 * Unlike refreshAccessToken, this does not store the returned token in the accessToken field.
	 */
	public static String fetchToken(SkyKeyManager skyKeyManager,
			String clientId, String clientSecret) {
		return skyKeyManager.requestAccessToken(clientId, clientSecret);
	}
	
	public String getKey(String contentID, String encryptedID){
		
		String accessToken = "";
		try { 
			// Called even on a cache hit, but once a token is held it comes back without a
			// request.
			accessToken = refreshAccessToken();
	
			FormParams params = new  FormParams();
			
			String encryptedid = encryptedID.replaceAll("urn:uuid:", "");
			String contentid = contentID.replaceAll("urn:uuid:", "");
			
			// For example, encryptedID urn:uuid:abc and contentID urn:uuid:xyz give the key
			// abc+xyz.
			String k = encryptedid + "+" + contentid;
			
			
			if(keyCache.get(k)==null){

				params.add("access_token", accessToken);
				params.add("encryptedid", encryptedid);
				params.add("contentid", contentid);
	

				String json = postForm("https://keyserver.example/api/keys/getmk.php", params);
				
				JSONArray array = new JSONArray(json);
				// Every returned entry is cached, not just the requested one, so later lookups of
				// those pairs skip the server.
				for(int i = 0 ; i < array.length() ; i++){
					JSONObject obj = array.getJSONObject(i);
	
					String _encryptedid = obj.getString("encryptedid");
					String _contentid = obj.getString("contentid");
					
					// An entry with an empty contentid is filed under the requested content, so it
					// can still match k.
					if(_contentid==null || _contentid.isEmpty()){
						_contentid = contentid;
					}
					
					String _encryptedkey = obj.getString("encryptedkey");
					
					keyCache.put(_encryptedid + "+" + _contentid, _encryptedkey);
				}
				// The server replied but listed no key for this pair.
				if(keyCache.get(k)==null){
					return null;
				}
			}
			return (String) keyCache.get(k);
		} catch (Exception _e) {
			_e.printStackTrace();
		}
		return null;
	}

	


	/**
	 * Never reads or fills keyCache and asks the server on every call.
	 */
	public ArrayList getKeys(String encryptedID) {
		
		ArrayList arr = new ArrayList();
		
		String accessToken = "";
		try { 
			accessToken = refreshAccessToken();
	
			FormParams params = new  FormParams();
			
			String encryptedid = encryptedID.replaceAll("urn:uuid:", "");
			

			params.add("access_token", accessToken);
			params.add("encryptedid", encryptedid);
			
	
			String json = postForm("https://keyserver.example/api/keys/getmk.php", params);
			
			JSONArray array = new JSONArray(json);
			for(int i = 0 ; i < array.length() ; i++){
				JSONObject obj = array.getJSONObject(i);

				String _encryptedid = obj.getString("encryptedid");
				String _contentid = obj.getString("contentid");
				
				String _encryptedkey = obj.getString("encryptedkey");
				
				
				EncryptedKeyEntry entry = new EncryptedKeyEntry();
				entry.encryptedId = _encryptedid;
				entry.contentId = _contentid;
				entry.encryptedKey = _encryptedkey;
				arr.add(entry);
				
			}
			return arr;
		} catch (Exception _e) {
			_e.printStackTrace();
		}
		return null;
	}
	private String refreshAccessToken() {
		// Stores the result, so after a failed request the field is null and the next call
		// requests again.
		accessToken = requestAccessToken(clientId, clientSecret);
		return accessToken;

		
	}


	// Returns the held token if there is one, else requests a new one
	private String requestAccessToken(String clientId, String clientSecret) {

		FormParams params;
		try {
			// The empty string set at construction fails this check, so the first call always
			// requests a token.
			if(accessToken != null && accessToken.isEmpty()==false){
				return accessToken;
			}
			params = new FormParams();
			params.add("grant_type", "client_credentials");
			params.add("client_id", clientId);
			params.add("client_secret", clientSecret);

			String json = postForm("https://keyserver.example/oauth/access_token.php", params);
			JSONObject object = new JSONObject(json);
	
			return object.getString("access_token");
		} catch (Exception _e) {
			_e.printStackTrace();
		}
		return null;

	}
}
