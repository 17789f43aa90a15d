package com.zenrarel.common.achievements;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Toast;

import com.zenrarel.common.ZenrarelLogger;
import com.zenrarel.common.R;
import com.zenrarel.common.SimpleCrypto;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AchievementManager {

	public static String facebookId = "";
	public static String appName    = "";
	public static int buildForX     = 0;
	public static String appUrl     = "";

	final private static String TAG = "AchievementManager";
	private static final String FILE_NAME_ACHIEVEMENT_DEFINITION = "achievements_definition.json";
	private static final String FILE_NAME_ACHIEVEMENT_STATES = "achievements_states.json";
	
	// External storage file name
	private static final String FILE_NAME_ACHIEVEMENT_STATES_EXT = "achievements.json";

	private volatile boolean isInitialized = false;
	private ArrayList<Achievement> achievementList = null;
	private static AchievementManager instance = null;
	private ExecutorService executorService = Executors.newSingleThreadExecutor();

	private AchievementManager() {
		super();
	}

	public void initialize(final Context context, String fbID, String fbName, int fbBuild, String appUrl) {
		if(!isInitialized) {
			facebookId = fbID;
			buildForX = fbBuild;
			appName = fbName;
			AchievementManager.appUrl = appUrl; 
			achievementList = new ArrayList<Achievement>();
			executorService.execute(new Runnable(){
				@Override
				public void run() {
					// if definition file is empty, then sorry no achievements for you.
					try {
						JSONObject achievementDefJSON = loadAchievementDefinition(context);

						if(achievementDefJSON == null || achievementDefJSON.toString().length() == 0) {
							ZenrarelLogger.e(TAG, "initialize() - achievementDefJSON is null or empty! CHECK #####");
						}
						else {
							// populate achievements for the game with the unlocked states.
							mergeDefinitionWithPersistedState(context, achievementDefJSON);
							isInitialized = true;
						}
					}
					catch(Exception e) {
						ZenrarelLogger.e(TAG, "Exception during initialize().");
						e.printStackTrace();
					}
				}
			});
		} // end if (!isInitialized)
	} // end initialize.

	public static AchievementManager getInstance() {
		if (instance == null) {
			instance = new AchievementManager();
		}
		return instance;
	}

	/**
	 * This function changes the achievement state to unlocked.
	 * @param achievementId - achievement to be unlocked.
	 * @return true - if achievement was unlocked, false - otherwise
	 */
	public boolean unlockAchievement(final Context context, String achievementId) {
		boolean bUnlocked = false;

		try {
			if(!isInitialized) {
				ZenrarelLogger.e(TAG, "Uninitialized. Pls check.");
				return bUnlocked;
			}

			Achievement achievementToBeUnlocked = getAchievementById(achievementId);
			if(achievementToBeUnlocked == null) {		
				return false;
			}
			else if(achievementToBeUnlocked.isUnlocked()) {
				return false;
			}
			else {
				if(achievementToBeUnlocked.getType() == AchievementType.PROGRESSIVE) {
					achievementToBeUnlocked.setCurrentValue(achievementToBeUnlocked.getMaxValue());
				}

				ZenrarelLogger.e(TAG, "Unlocking achievement:" +achievementToBeUnlocked.getTitle());
				achievementToBeUnlocked.setUnlocked(true);
				final String title = achievementToBeUnlocked.getTitle();
				((Activity)context).runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, context.getText(R.string.youve_unlocked) + " " + title, Toast.LENGTH_LONG).show();
					}
				});		

				persistStates(context);
				bUnlocked = true;
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		return bUnlocked;
	}

	/**
	 * Set the progress of the achievement
	 * @param achievementId - progressive achievement you want to change the value for
	 * @param value - new value of the progressive
	 * @return - true if new value causes it to be unlocked, false if not, or if it is already unlocked.
	 */
	public boolean setProgress(final Context context, String achievementId, long value) {
		boolean bUnlocked = false;

		try {
			if(!isInitialized) {
				ZenrarelLogger.e(TAG, "Uninitialized. Pls check.");
				return bUnlocked;
			}

			Achievement tAchievement = getAchievementById(achievementId);
			if(tAchievement == null) {
				ZenrarelLogger.e(TAG, "Achievement is null...");
				return bUnlocked;
			}
			else if(tAchievement.getType() == AchievementType.NORMAL) {
				ZenrarelLogger.w(TAG, "setProgress should not called for Normal achievement! CHECK...");
				return false;
			}
			else {
				ZenrarelLogger.d(TAG, "Setting progress of:" +tAchievement.getTitle());

				// if new value is not at the max, then no need to unlock.
				if(value < tAchievement.getMaxValue() && !tAchievement.isUnlocked()) {

					tAchievement.setCurrentValue(value);
					ZenrarelLogger.d(TAG, "Updating progress of achievement:" +tAchievement.getTitle());
				}
				// if new value is equals or more than the max, then need to unlock.
				else if(value >= tAchievement.getMaxValue() && !tAchievement.isUnlocked()) {
					tAchievement.setCurrentValue(tAchievement.getMaxValue());
					tAchievement.setUnlocked(true);
					ZenrarelLogger.d(TAG, "Unlocking progressive achievement:" + tAchievement.getTitle());
					// notify user that something has been unlocked.
					final String title = tAchievement.getTitle();
					((Activity)context).runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(context, context.getText(R.string.youve_unlocked) + " " + title, Toast.LENGTH_LONG).show();
						}
					});
					bUnlocked = true;
				}
			}
		}
		catch(Exception e) {
			ZenrarelLogger.e(TAG, "setProgress() - Exception caught");
			e.printStackTrace();
		}

		return bUnlocked;
	}

	/**
	 * @return - return the achievements of the game.
	 */
	public ArrayList<Achievement> getAchievements() {

		if(!isInitialized) {
			ZenrarelLogger.w(TAG, "Uninitialized. Pls Check.");
		}
		return achievementList;
	}

	/**
	 * Reads the achievement definition file from the assets.
	 */
	private JSONObject loadAchievementDefinition(final Context context) {
		InputStream is = null;
		JSONObject jsonDef = null;
		try {
			is = context.getAssets().open(FILE_NAME_ACHIEVEMENT_DEFINITION);
			int size = is.available();

			byte[] buffer = new byte[size];
			is.read(buffer);
			String json = new String(buffer);
			jsonDef = new JSONObject(json);
		}
		catch(IOException ioe) {
			// if file is not present, just log the error.
			ZenrarelLogger.e(TAG, "Exception reading the definition file from assets." + ioe.getMessage());
			ioe.printStackTrace();
		}
		catch(JSONException je) {
			ZenrarelLogger.e(TAG, "Definition file does not contain a valid JSON Object.");
			je.printStackTrace();
		}
		catch(Exception e) {
			ZenrarelLogger.e(TAG, "Null Pointer Exception while trying to read the definition file");
			e.printStackTrace();
		}
		finally {
			if(is != null) {
				try {
					is.close();
				}
				catch(IOException ioe) {
					ZenrarelLogger.e(TAG, "Exception reading the definition file from assets." + ioe.getMessage());
					ioe.printStackTrace();
				}
			}
		}
		return jsonDef;
	}

	/**
	 * Merges the definition and the state to form a qualified achievement object.
	 * @param context
	 * @throws MalformedDefinitionException - definition is not a JSON or does not make sense.
	 */
	private void mergeDefinitionWithPersistedState(final Context context, JSONObject achievementsDefinition) {

		try {
			JSONArray aDefArray = achievementsDefinition.getJSONArray("definition");
			// add the definition of the achievements to the array only
			for (int i=0; i<aDefArray.length(); i++) {
				JSONObject ach = aDefArray.getJSONObject(i);
				Achievement achievement = new Achievement();
				achievement.setId(ach.getString("id"));
				achievement.setTitle(ach.getString("title"));
				achievement.setDescription(ach.getString("description"));
				achievement.setAchievementURL(ach.getString("imageUrl"));
				ZenrarelLogger.d(TAG, "Image URL:" + achievement.getAchievementURL());
				achievement.setMaxValue(ach.getLong("maxValue"));
				achievement.setType((ach.getInt("type")==0?AchievementType.NORMAL:AchievementType.PROGRESSIVE));
				achievementList.add(achievement);
			}
		} // end try for definition
		catch (JSONException je)
		{
			je.printStackTrace();
			throw new MalformedDefinitionException();				
		}

		// if the states do not make sense, we still let the game go on. there is no use causing app to crash totally for failed states reading
		JSONObject persistedState = loadStateFromPersistence(context);
		// persisted states does not exists. no states for all achievements. do nothing
		if(persistedState == null || persistedState.toString().length() == 0) {
			ZenrarelLogger.e(TAG, "No persisted states could be found. Setting default states.");	
		}
		// persisted states exists. merge it with the achievements states
		else {
			try {
				ZenrarelLogger.e(TAG, "Persisted states found. Merging states with the definition....");

				JSONArray aStatesArray = persistedState.getJSONArray("states");
				for(int i = 0;i < aStatesArray.length(); i++) {
					// if a state does not parse correctly - e.g. there is no "id", "isUnlocked", "currentValue", we will log that error only.
					JSONObject state = aStatesArray.getJSONObject(i);
					Achievement ach = getAchievementById(state.getString("id"));
					// states of achievements that are no longer defined are skipped.
					if(ach != null) {
						ach.setUnlocked(state.getBoolean("isUnlocked"));
						if(ach.getType() == AchievementType.PROGRESSIVE) {
							// if achievement is unlocked, set the current value to max value
							if(ach.isUnlocked()) {
								ach.setCurrentValue(ach.getMaxValue());
							}
							else {
								ach.setCurrentValue(state.getLong("currentValue"));
							}
						}
					}
				}
			} // end try for states, catch everything and just log message.
			catch (JSONException je)
			{
				je.printStackTrace();
				ZenrarelLogger.e(TAG, "JSON Exception in the persisted states.");
			}
		} // end the persisted state checking
	}

	/**
	 * A method to retrieve the current persisted state of the achievements
	 * @returns JSONObject if no error, null - if the states does not exists.
	 */
	private JSONObject loadStateFromPersistence(Context context) {
		JSONObject jo = null;
		FileInputStream fis = null;

		try
		{
			fis = context.openFileInput(FILE_NAME_ACHIEVEMENT_STATES);		
			byte buffer[] = new byte[fis.available()];
			fis.read(buffer);
			fis.close();
			String json = new String(buffer);
			ZenrarelLogger.d(TAG, "From internal memory:" +json);
			jo = new JSONObject(json);
			return jo;
		}
		catch (FileNotFoundException fne){
			ZenrarelLogger.e(TAG, "FileNotFoundException while getting the file");
		}
		catch (IOException ie)
		{
			ZenrarelLogger.e(TAG, "IOException while opening the file");
		}
		catch (JSONException je)
		{
			ZenrarelLogger.e(TAG, "JSONException while opening the file");
			je.printStackTrace();
		}
		
		// Fall back to the encrypted copy on external storage
		ApplicationInfo appInfo = null;
		PackageManager packMan = context.getPackageManager();
		try {
			appInfo = packMan.getApplicationInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			// default folder name is used below
		}
		String appName = "Zenrarel";
		if(appInfo != null)
			appName = (String)packMan.getApplicationLabel(appInfo);
		File root = Environment.getExternalStorageDirectory();
		String filePath = root.toString()+File.separator+appName+File.separator+FILE_NAME_ACHIEVEMENT_STATES_EXT;
		File extFile = new File(filePath);
		if(extFile.exists()) {
			try{
				FileInputStream fin = new FileInputStream(filePath);
				BufferedReader myReader = new BufferedReader(
						new InputStreamReader(fin));
				String aDataRow = "";
				StringBuffer aBuffer = new StringBuffer("");
				String NL = System.getProperty("line.separator");
				while ((aDataRow = myReader.readLine()) != null)
				{
					aBuffer.append(aDataRow + NL);
				}
				myReader.close();
				String json  = aBuffer.toString();
				fin.close();
				try{
					String jsonCrypt = SimpleCrypto.decrypt("ht1gr92g", json);
					if(jsonCrypt == null)
					return null;
					try {
						jo = new JSONObject(jsonCrypt);
						return jo;
					}catch (JSONException e) {
						e.printStackTrace();
						return null;
					}
				}catch(Exception e){
					e.printStackTrace();
					return null;
				}
			}catch(FileNotFoundException fe){
				ZenrarelLogger.e(TAG, "FileNotFound from the external storage.");
				fe.printStackTrace();
			}catch(IOException ie){
				ZenrarelLogger.e(TAG, "IO exception when fetching from the external storage.");
				ie.printStackTrace();
			}
		}
		
		return jo;
	}

	/**
	 * Persist the changes made to the achievements. Note: This function
	 * must be called after every unlock or setProgress.
	 */
	public void persistStates(final Context context) {		
		executorService.execute(new Runnable(){
			@Override
			public void run() {
				try {

					// if the game is not initialized, nothing to make sense
					if(!isInitialized) {
						ZenrarelLogger.e(TAG, "persistStates() - Not initialized.");
					}
					else {
						// Start constructing the JSON object
						JSONObject states = new JSONObject();
						JSONArray array = new JSONArray();

						// achievements is null or invalid.
						// better not make the mess worse by overwriting the file with something weird.
						// also, if there are no achievements, no need to persist the states.
						if((achievementList != null) & (achievementList.size() > 0)) {
							try {
								// for each achievement, add its state.
								for (Achievement ach : achievementList) {
									JSONObject aJSONObj = new JSONObject();
									aJSONObj.put("id", ach.getId());
									aJSONObj.put("isUnlocked", ach.isUnlocked());
									aJSONObj.put("currentValue", ach.getCurrentValue());
									array.put(aJSONObj);
								}
								states.put("states", array);
							}
							// there is a problem with the JSONObject. something is wrong.
							catch (JSONException e) {
								e.printStackTrace();
								ZenrarelLogger.e(TAG, "Error constructing json for the states. Something wrong!");
								return;
							}

							ZenrarelLogger.d(TAG, "Going to persist the file:" +states.toString()); 

							// writes the buffer into the file.
							// if something fails, just log it.
							FileOutputStream fos = null;
							try {
								fos = context.openFileOutput(FILE_NAME_ACHIEVEMENT_STATES, Context.MODE_PRIVATE);
								fos.write(states.toString().getBytes());
								fos.close();
								fos.flush();
							}
							catch(FileNotFoundException fne) {
								ZenrarelLogger.e(TAG, "FileNotFoundException while getting the file from internal storage.");
								fne.printStackTrace();
							}
							catch(IOException ioe) {
								ZenrarelLogger.e(TAG, "IOException while getting the file from internal storage.");
								ioe.printStackTrace();
							}	
							
							// Encrypted copy on external storage
							try{
								String state = "";
								state = Environment.getExternalStorageState();
								
								if(Environment.MEDIA_MOUNTED.equals(state))
								{
									File root = Environment.getExternalStorageDirectory();
									
									ApplicationInfo appInfo = null;
									PackageManager packMan = context.getPackageManager();
									try {
										appInfo = packMan.getApplicationInfo(context.getPackageName(), 0);
									} catch (PackageManager.NameNotFoundException e1) {
										// default folder name is used below
									}
									String appName = "Zenrarel";
									if(appInfo != null)
										appName = (String)packMan.getApplicationLabel(appInfo);
									
									String filePath = root.toString()+File.separator+appName+File.separator + FILE_NAME_ACHIEVEMENT_STATES_EXT;
									String folderPath = root.toString()+File.separator+appName;
									File folderFile = new File(folderPath);
									File extFile = new File(filePath);
									if(folderFile != null){
										if(!folderFile.exists())
											folderFile.mkdirs();
										if(root.canWrite()){
											String jsonCrypt = null;
											try{
												jsonCrypt = SimpleCrypto.encrypt("ht1gr92g", states.toString());
											}catch(Exception e){
												e.printStackTrace();
											}
											FileWriter wr = new FileWriter(extFile);
											BufferedWriter buf = new BufferedWriter(wr);
											buf.write(jsonCrypt);
											buf.close();
											wr.close();
										}
									}
								}
								
							}catch(IOException e){
								e.printStackTrace();
							}catch(Exception e){
								e.printStackTrace();
							}
						}
						else {
							ZenrarelLogger.e(TAG, "persistStates - Achievements is not formed! Critical ERROR ##### ");
						}
					} // end achievements is not null branch
				}
				catch(Exception e) {
					ZenrarelLogger.e(TAG, "persistStates - Exception while persisting achievements states");
					e.printStackTrace();
				}	
			}
		});
	} // end persistStates

	public boolean migrate(final Context context, HashMap<String, Boolean> states) {
		
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				ZenrarelLogger.e(TAG, "Migrating the old states.");
				for(Map.Entry<String, Boolean> entry : states.entrySet()) {
					Achievement ach = getAchievementById(entry.getKey());
					if(ach != null  && entry.getValue().booleanValue()) {
						unlockAchievement(context, entry.getKey());
					}
				}
			}
		});
		
		persistStates(context);
		return false;

	}

	private Achievement getAchievementById(String id) {
		for(Achievement ach : achievementList) {
			if(ach.getId().equalsIgnoreCase(id)) {
				return ach;
			}
		}
		return null;
	}
	
	/**
	 * Gets and returns the achievement object from the list according to the position given
	 * @param position of the achievement object in the list
	 * @return achievement object , if 0 <= position < size of the list else null
	 */
	public Achievement getAchievement(int position){
		if(position < achievementList.size() && position >= 0)
			return achievementList.get(position);
		return null;
	}
}
