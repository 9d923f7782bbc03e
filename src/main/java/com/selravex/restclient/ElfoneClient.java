/*
 * Sends a text query to a semantic-parsing REST endpoint on a background thread and passes the
 * response body to ResultCallBack. Each call to understand starts its own thread. That thread
 * URL-encodes the value into the query string and reads the reply line by line. It also saves the
 * first segment of any Set-Cookie header as a session cookie, which later requests from the same
 * instance send back.
 */
package com.selravex.restclient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import cn.gz.iletao.BuildConfig;

/**
 * 
 * 与语义云通信类
 * 
 *
 */
public abstract class ElfoneClient extends CloudClient {
	
	private String strURL = BuildConfig.SERVER + "/iLeTaoSemanticParser/RestService/understand?value=" ;
	
	private String sessionid;
	public ElfoneClient()
	{
		sessionid=null;

	}
	public void understand(final String value)
	{
		new Thread(){  
			
            @Override  
            public void run() {  
            	String resultData = "";
            	try
            	{
            	   URL url = new URL(strURL + URLEncoder.encode(value, "utf-8"));  
	               HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
	               
	               urlConn.setRequestProperty("Accept-Charset", "utf-8");
	               urlConn.setRequestProperty("contentType", "utf-8");
	               urlConn.setDoInput(true);
	               // The cookie is sent only after an earlier response supplied one.
	               if(sessionid!=null)
	            	   {
	            		   System.out.println("use old sessionid");
	            		   urlConn.setRequestProperty("Cookie",sessionid);
	            	   }
	               	
	            	urlConn.disconnect();
	               InputStreamReader isr =  new InputStreamReader(urlConn.getInputStream(),"utf-8");  
	               BufferedReader  reader = new BufferedReader(isr);  
	               String str;  
	               while ((str = reader.readLine()) != null) {  
	            	   // Every line, including the last, gets a trailing newline.
	            	   resultData += (str+"\n");  
	               }  
	               isr.close();  
	               
	               //取出cookie并保存下来
	               String valueCookie = urlConn.getHeaderField("Set-Cookie");
	               if(valueCookie!=null){
		               	 int p = valueCookie.indexOf(";");  
		                 // Keeps only the part before the first semicolon, e.g. "JSESSIONID=ab12;
		                 // Path=/" becomes "JSESSIONID=ab12".
		                 String ss = p >= 0 ? valueCookie.substring(0, p) : valueCookie; 
		                 sessionid = ss;
		               System.out.println("get sessionid: "+sessionid);
	               }
	
            	} catch (Exception ex) 
            	{  
            		// On any exception the callback still runs, with this fixed text in place of a
            		// response.
            		resultData = "Connect time out.";
            	     ex.printStackTrace();
            	}
            	// Runs on the worker thread, not the caller's, and returns the original query as
            	// the Message argument.
            	ResultCallBack(value,resultData);

            }  
        }.start(); 
	}

}
