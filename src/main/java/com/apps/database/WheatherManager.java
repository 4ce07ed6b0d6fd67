/*
 * Fetches the full weather dataset over HTTP and feeds it through a SAX parser whose
 * MbsoftWeatherAPIHandler consumes the XML. A failure on the first server falls back to a second
 * one, and the result becomes a DataUpdateRequestStatus. Current conditions for one city follow a
 * different path. A parameter change tells this listener to start a background thread, which
 * downloads, Base64-decodes and AES-decrypts the reply. The thread then parses it with
 * CurrentSelteVexWeatherAPIHandler and posts MSG_CNF or MSG_ERR to MainActivity's handler. A
 * stored encrypted file can be read through the same decrypt-and-trim steps.
 */
package com.apps.database;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.apps.model.ISystemParameterManager;
import com.apps.model.ISystemParamterManagerListener;
import com.apps.model.IWeatherDataModelManager;
import com.apps.model.SystemParameterManager;
import com.apps.model.WeatherDataModelManager;
import com.apps.util.Helper;
import com.apps.util.SingletonRegistry;
import com.apps.xmlparser.CurrentSelteVexWeatherAPIHandler;
import com.apps.xmlparser.MbsoftWeatherAPIHandler;
import com.seltevex.brazilweather.DataUpdateRequestStatus;
import com.seltevex.brazilweather.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class WheatherManager implements ISystemParamterManagerListener {
	private IWeatherDataModelManager weatherDataModelManager;
	private ISystemParameterManager systemParameterManager;

	/**
	 * These codes go into the what field of the Message sent to the current-condition handler:
	 * MSG_ERR on failure, MSG_CNF on success.
	 */
	public static final int MSG_ERR = 0;
	public static final int MSG_CNF = 1;
	public static final int MSG_IND = 2;
	SimpleDateFormat dateFormat;
	Context context;
	ArrayList<String> cities;
	/**
	 * Resolved once at class load, as a file in the root of external storage; readfromStorage
	 * reads it.
	 */
	private final static String fileStrage = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "meteomarocweatherdata.txt";
	
	
	

	/**
	 * Takes both managers from SingletonRegistry and registers this object as a parameter
	 * listener, so systemParameterUpdated can fire from then on. The context passed here is later
	 * cast to MainActivity by the current-condition thread.
	 */
	public WheatherManager(Context context) {
		super();
		systemParameterManager = (ISystemParameterManager) SingletonRegistry.REGISTRY
				.getInstance(SystemParameterManager.class.getName());
		systemParameterManager.addSystemParameterManagerListener(this);
		weatherDataModelManager = (WeatherDataModelManager) SingletonRegistry.REGISTRY
				.getInstance(WeatherDataModelManager.class.getName());
		this.context = context;

		Log.println(1, "Weather Manager ", "Init");
		// Kept in insertion order; getCities hands out this same list object.
		cities = new ArrayList<String>();

		cities.add("Oujda");
		cities.add("Nador");
		cities.add("Bouarfa");
		cities.add("Berkane");
		cities.add("Zaio");
		cities.add("Jerada");
		cities.add("Taourirt");
		cities.add("Debdou");
		cities.add("Taounate");
		cities.add("Fes");
		cities.add("Al hoceima");
		cities.add("Taza");
		cities.add("Guercif");
		cities.add("Figuig");
		cities.add("Beni tajjite");
		cities.add("El menzel");
		cities.add("Sefrou");
		cities.add("Missour");
		cities.add("Boulemane");
		cities.add("Khenifra");
		cities.add("Azrou");
		cities.add("Midelt");
		cities.add("Azilal");
		cities.add("Demnate");
		cities.add("Errachidia");
		cities.add("Beni-mellal");
		cities.add("Erfoud");
		cities.add("Rissani");
		cities.add("Taroudant");
		cities.add("Azrou");
		cities.add("El hajeb");
		cities.add("M'rirt");
		cities.add("Kasba tadla");
		cities.add("Tiznit");
		cities.add("Ouarzazate");
		cities.add("Tetouan");
		cities.add("Asilah");
		cities.add("Chefchaouen");
		cities.add("Ouazzane");
		cities.add("Sidi Kacem");
		cities.add("Oualidia");
		cities.add("Chichaoua");
		cities.add("Ben Guerir");
		cities.add("Settat");
		cities.add("khouribga");
		cities.add("Meknes");
		cities.add("El Jadida");
		cities.add("Kenitra");
		cities.add("Larache");
		cities.add("Mohammedia");
		cities.add("Ksar el Kebir");
		cities.add("Casablanca");
		cities.add("Essaouira");
		cities.add("Khouribga");
		cities.add("Settat");
		cities.add("Ben guerir");
		cities.add("Sidi Kacem");
		cities.add("Rabat");
		cities.add("Safi");
		cities.add("Tanger");
		cities.add("Agadir");
		cities.add("Marrakech");
		cities.add("Tata");
		cities.add("Lagouira");
		cities.add("Tarfaya");
		cities.add("Laayoune");
		cities.add("Dakhla");
		cities.add("Guelmim");
		cities.add("Tan tan");
		cities.add("Assa");
		cities.add("Sidi ifni");
		cities.add("Zagora");
	}

	/**
	 * Returns the live list, so a caller's changes show up here too.
	 */
	public ArrayList<String> getCities() {
		return cities;
	}

	/**
	 * Only a SUCCESS result, from either server, sets the initial-data flag; failures leave it as
	 * it was.
	 */
	public DataUpdateRequestStatus requestWeatherData() {
		DataUpdateRequestStatus requestResult = getWeatherDataFromSoftMobile();
		if (requestResult.equals(DataUpdateRequestStatus.SUCCESS)) {
			systemParameterManager.setInitialDataCompleted(true);
		}

		return requestResult;
	}

	/**
	 * Swaps the context used for package lookups and for the MainActivity cast in later requests.
	 */
	public void updateMaps(Context context) {
		this.context = context;
	}

	/**
	 * Reads the whole encrypted file as text, decrypts it, trims it after the last closing tag and
	 * parses the result. Exception messages carrying the handler's "Data not up to date" or "Wrong
	 * API version" text map to their own statuses; anything else is FAILED.
	 */
	private DataUpdateRequestStatus readfromStorage() {

		try {
			/* Get a SAXParser from the SAXPArserFactory. */
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			/* Get the XMLReader of the SAXParser we created. */
			XMLReader xr = sp.getXMLReader();
			/* Create a new ContentHandler and apply it to the XML-Reader */

			MbsoftWeatherAPIHandler gwh = new MbsoftWeatherAPIHandler();
			xr.setContentHandler(gwh);

			/* Read and decrypt the data stored on external storage. */

			File f = new File(fileStrage);
			FileInputStream fileIS = new FileInputStream(f);

			String readString = Helper.convertStreamToString(fileIS);

			String decryptedData = new String(decryptData(readString.getBytes()),"UTF8");
			
			// With the tag at index 100, the substring ends at 100 + 14 = 114, which drops
			// trailing filler bytes. If the tag is absent, index is -1, the cut ends at 13, and
			// the parse of that fragment throws into the catch.
			String datindexString = "</weatherdata>";

			// Cut off whatever follows the closing tag (cipher block padding)
			int index = decryptedData.lastIndexOf(datindexString);

			InputStream inputStream = new ByteArrayInputStream(
					decryptedData.substring(0, datindexString.length() + index)
							.getBytes());

			xr.parse(new InputSource(inputStream));

			fileIS.close();

			return DataUpdateRequestStatus.SUCCESS;

		}

		catch (Exception e) {
			e.printStackTrace();
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);

			if (e.getMessage().contains("Data not up to date"))
				return DataUpdateRequestStatus.FAILED_DATA_NOT_UP_TO_DATE;
			if (e.getMessage().contains("Wrong API version"))
				return DataUpdateRequestStatus.FAILED_API_VERSION_OLD;

			return DataUpdateRequestStatus.FAILED;
		}

	}

	/**
	 * Calls the first server with the app's versionCode and encrypt=no, then streams the reply
	 * straight into the parser. Any exception, including one the handler raises, hands over to
	 * getdatarescue, so the status reported after a failure comes from the second server.
	 */
	private DataUpdateRequestStatus getWeatherDataFromSoftMobile() {

		URL url;
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			url = new URL(
					"http://203.0.113.10/api/brazil/index.php?method=getAll&country=Brazil&format=xml&encrypt=no&appversion="
							+ pInfo.versionCode);

			// create the factory
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// create a parser
			SAXParser sp = spf.newSAXParser();
			// create the reader (scanner)
			XMLReader xr = sp.getXMLReader();
			// instantiate our handler
			MbsoftWeatherAPIHandler gwh = new MbsoftWeatherAPIHandler();
			// assign our handler
			xr.setContentHandler(gwh);
			// get our data via the url class
			// create url connection and fetch input stream
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection
					.setRequestProperty(
							"User-Agent",
							"curl/7.25.0 (i386-pc-win32) libcurl/7.25.0 OpenSSL/0.9.8u zlib/1.2.6 libidn/1.18 libssh2/1.4.0 librtmp/2.3");

			connection.setRequestProperty("Accept", "*/*");
			InputStream openStream = connection.getInputStream();

			InputSource inputSource = new InputSource(openStream);

			// parse the xml file
			xr.parse(inputSource);
			openStream.close();
			connection.disconnect();
		} catch (Exception e) {
			// fall back to the secondary server
			return getdatarescue();
		}

		return DataUpdateRequestStatus.SUCCESS;

	}

	/**
	 * Asks the second server for the same query. The whole reply is read into a String and
	 * re-encoded with getBytes() in the default charset before parsing. Only SAXException messages
	 * are mapped to the specific statuses; every other exception gives FAILED.
	 */
	private DataUpdateRequestStatus getdatarescue() {

		URL url;
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			url = new URL(
					"http://www.weatherfeed.example/api/brazil/index.php?method=getAll&country=Brazil&format=xml&encrypt=no&appversion="
							+ pInfo.versionCode);

			// create the factory
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// create a parser
			SAXParser sp = spf.newSAXParser();
			// create the reader (scanner)
			XMLReader xr = sp.getXMLReader();
			// instantiate our handler
			MbsoftWeatherAPIHandler gwh = new MbsoftWeatherAPIHandler();
			// assign our handler
			xr.setContentHandler(gwh);
			// get our data via the url class
			// create url connection and fetch input stream
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection
					.setRequestProperty(
							"User-Agent",
							"curl/7.25.0 (i386-pc-win32) libcurl/7.25.0 OpenSSL/0.9.8u zlib/1.2.6 libidn/1.18 libssh2/1.4.0 librtmp/2.3");

			connection.setRequestProperty("Accept", "*/*");
			InputStream openStream = connection.getInputStream();

			String readString = Helper.convertStreamToString(openStream);

			InputStream inputStream = new ByteArrayInputStream(
					readString.getBytes());

			InputSource inputSource = new InputSource(inputStream);

			// parse the xml file
			xr.parse(inputSource);
			inputStream.close();
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			if (e instanceof SAXException) {
				if (e.getMessage().contains("Data not up to date"))
					return DataUpdateRequestStatus.FAILED_DATA_NOT_UP_TO_DATE;
				if (e.getMessage().contains("Wrong API version"))
					return DataUpdateRequestStatus.FAILED_API_VERSION_OLD;

			}
			return DataUpdateRequestStatus.FAILED;
		}
		return DataUpdateRequestStatus.SUCCESS;

	}

	/**
	 * Runs the same fetch as requestWeatherData but never touches the initial-data flag.
	 */
	public DataUpdateRequestStatus updateWeatherData() {
		return getWeatherDataFromSoftMobile();
	}

	/**
	 * This static method will check for network connectivity and return true if
	 * your device is connect or is connecting . (3G,WIFI)
	 * 
	 * @param c
	 *            The Context of your current activity
	 * @return True or False
	 */
	public static boolean isConnected(Context c) {
		ConnectivityManager connectivityManager = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.isConnectedOrConnecting());
	}

	/**
	 * Set in systemParameterUpdated before the thread starts and cleared by the thread on both
	 * success and failure, so a second request cannot start while one is running.
	 */
	private boolean currentCodnitionRequestLaunched = false;
	/**
	 * The thread reads this field, not the method argument, so it must be set before
	 * requestCurrentWeatherConditions is called.
	 */
	private String currentConditionForCityName = "";

	/**
	 * Returns SUCCESS as soon as the thread starts; the real outcome arrives later as a handler
	 * message.
	 */
	public DataUpdateRequestStatus requestCurrentWeatherConditions(String cityName) {

		Thread t1 = new Thread(new Runnable() {
			public void run() {

				try {

					// URLEncoder uses form encoding, so "Sidi Kacem" is sent as "Sidi+Kacem".
					String queryString = "http://www.weatherfeed.example/api/currentworldweather.php?cityname="+URLEncoder.encode(currentConditionForCityName, "UTF-8");
					
					URL url = new URL(queryString);
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					CurrentSelteVexWeatherAPIHandler gwh = new CurrentSelteVexWeatherAPIHandler();
					xr.setContentHandler(gwh);
					InputStream openStream = url.openStream();
					
					String readString = Helper.convertStreamToString(openStream);
					// Same decrypt-and-trim sequence as readfromStorage, because the reply is
					// encrypted and padded to whole cipher blocks.
					String decryptedData = new String(decryptData(readString.getBytes()),"UTF8");
					
					String datindexString = "</weatherdata>";

					int index = decryptedData.lastIndexOf(datindexString);

					InputStream inputStream = new ByteArrayInputStream(
							decryptedData.substring(0, datindexString.length() + index)
									.getBytes());

					xr.parse(new InputSource(inputStream));

					// The success path casts context to MainActivity, so context must be that
					// activity; the error path reaches it through systemParameterManager instead.
					Message msg = ((MainActivity) context)
							.getCurrentConditionRequestHandler().obtainMessage(
									MSG_CNF,
									"Mise \u00e0 jour effectu\u00e9e avec succ\u00e9s ");
					((MainActivity) context).getCurrentConditionRequestHandler()
							.sendMessage(msg);
					currentCodnitionRequestLaunched = false;

				} catch (Exception e) {

					Message msg = systemParameterManager.getMainActivity()
							.getCurrentConditionRequestHandler().obtainMessage(
									MSG_ERR, "erreur lors le mise \u00e0 jour  ");
					systemParameterManager.getMainActivity()
							.getCurrentConditionRequestHandler().sendMessage(
									msg);
					e.printStackTrace();
					currentCodnitionRequestLaunched = false;
				}

			}
		});
		t1.start();

		return DataUpdateRequestStatus.SUCCESS;
	}

	@Override
	public void systemParameterUpdated() {

		// Runs on every parameter change but starts a request only when one is asked for and none
		// is in flight.
		if (systemParameterManager.isCurrentConditionBeingrequested()
				&& !currentCodnitionRequestLaunched) {
			currentCodnitionRequestLaunched = true;
			System.err.println(" Curernt Condition request ");
			currentConditionForCityName = systemParameterManager
					.getCurrentConditionCityName();

			requestCurrentWeatherConditions(systemParameterManager
					.getCurrentConditionCityName());
		}
		
	}
	
	/**
	 * Base64-decodes the input and then decrypts it with AES in CBC mode. The key and IV bytes
	 * come from String.getBytes(); AES needs a 16, 24 or 32 byte key and a 16 byte IV. With
	 * NoPadding the decoded length must be a multiple of 16, or doFinal throws. The output keeps
	 * whatever filler filled the last block, which is why callers cut it at the closing tag.
	 */
	private byte[] decryptData(byte[] data) throws Exception {
		 
		String secret = new String("AES_KEY_16_CHARS");
		String iv = new String("AES_IV_16_CHARS_");

		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");

		byte[] raw = secret.getBytes();
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());

		cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);

		byte[] encryptedByteArray = Base64.decode(data, Base64.NO_PADDING);
		
		
		return cipher.doFinal(encryptedByteArray);
			 
	}

}
