/*
 * Wraps one private SharedPreferences file, named "Powerfullbattleship", in static setter and
 * getter methods. Plain values (a long timer, int click counters, strings) are read back with
 * fixed defaults. Six lists of string maps are turned into letter-encoded text through
 * ObjectSerializer before storage and decoded on read. Every write goes through commit(), so it is
 * saved synchronously on the calling thread before the setter returns. No state is held in memory;
 * each call looks the file up again.
 */
package com.pelsavo.transfferr.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelsavo.transfferr.Powerfullbattleship;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class Preferences {

	private static final String geps_timer="geps_timer";
	private static final String timer="timer";

	/**
	 * The field names say Quiz, but the stored keys are ArrayTask1 to ArrayTask6. The key text is
	 * what lives in the file.
	 */
	private static final String ArrayQuiz1="ArrayTask1";
	private static final String ArrayQuiz2="ArrayTask2";
	private static final String ArrayQuiz3="ArrayTask3";
	private static final String ArrayQuiz4="ArrayTask4";
	private static final String ArrayQuiz5="ArrayTask5";
	private static final String ArrayQuiz6="ArrayTask6";
	private static final String DATE="date";
	private static final String FP="fp";
	private static final String FF="ff";
	private static final String FF1="ff1";
	private static final String AI="ai";
	private static final String NN="nn";
	private static final String BB="bb";
	private static final String BB1="bb1";
	private static final String Marquee="Marquee";
	private static final String CurrentClick="CurrentClick";
	private static final String MaxAdClick="MaxAdClick";
	private static final String FPFF="fpff";
	private static final String GCM_ID = "gcm_id";
	private static final String USERID = "user_id";
	private static final String MAIN_BALANCE = "main_balance";
	private static final String USERDETAILS = "userDetails";

	/**
	 * Each call fetches the preference file through the context from
	 * Powerfullbattleship.getAppContext(). MODE_PRIVATE limits access to this app.
	 */
	private static SharedPreferences get() {
		return Powerfullbattleship.getAppContext().getSharedPreferences("Powerfullbattleship",
				Context.MODE_PRIVATE);
	}

	/**
	 * commit() returns whether the write succeeded. This setter and every other void setter
	 * discard that result.
	 */
	public static void setTimer(long value) {
		get().edit().putLong(timer, value).commit();
	}

	public static long getTimer() {
		// Returns 0 when no timer has been stored.
		return get().getLong(timer, 0);
	}

	/**
	 * A null list serializes to the empty string, so getArrayQuiz1 later returns null rather than
	 * an empty list. If serialization throws, the trace is printed and nothing is written.
	 */
	public static void setArrayQuiz1(ArrayList<HashMap<String, String>> value) {
		try {
			get().edit().putString(ArrayQuiz1, ObjectSerializer.serialize(value)).commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<HashMap<String, String>> getArrayQuiz1() {
		ArrayList<HashMap<String,String>>  data=new ArrayList<>();
		try {
			// When the key is absent, the default is a freshly serialized empty list, so the
			// caller gets an empty ArrayList. The cast checks only for ArrayList; the element
			// types are not checked.
			data=(ArrayList<HashMap<String ,String>>)  ObjectSerializer.deserialize(get().getString(ArrayQuiz1, ObjectSerializer.serialize(new ArrayList<HashMap<String, String>>())));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// data keeps its initial empty list if deserialize threw, so an IO or class-lookup failure
		// yields an empty list instead of an exception.
		return data;
	}
	/**
	 * Pairs 2 to 6 repeat the first pair exactly, each bound to its own ArrayTask key.
	 */
	public static void setArrayQuiz2(ArrayList<HashMap<String, String>> value) {
		try {
			get().edit().putString(ArrayQuiz2, ObjectSerializer.serialize(value)).commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<HashMap<String, String>> getArrayQuiz2() {
		ArrayList<HashMap<String,String>>  data=new ArrayList<>();
		try {
			data=(ArrayList<HashMap<String ,String>>)  ObjectSerializer.deserialize(get().getString(ArrayQuiz2, ObjectSerializer.serialize(new ArrayList<HashMap<String, String>>())));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return data;
	}
	public static void setArrayQuiz3(ArrayList<HashMap<String, String>> value) {
		try {
			get().edit().putString(ArrayQuiz3, ObjectSerializer.serialize(value)).commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<HashMap<String, String>> getArrayQuiz3() {
		ArrayList<HashMap<String,String>>  data=new ArrayList<>();
		try {
			data=(ArrayList<HashMap<String ,String>>)  ObjectSerializer.deserialize(get().getString(ArrayQuiz3, ObjectSerializer.serialize(new ArrayList<HashMap<String, String>>())));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return data;
	}
	public static void setArrayQuiz4(ArrayList<HashMap<String, String>> value) {
		try {
			get().edit().putString(ArrayQuiz4, ObjectSerializer.serialize(value)).commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<HashMap<String, String>> getArrayQuiz4() {
		ArrayList<HashMap<String,String>>  data=new ArrayList<>();
		try {
			data=(ArrayList<HashMap<String ,String>>)  ObjectSerializer.deserialize(get().getString(ArrayQuiz4, ObjectSerializer.serialize(new ArrayList<HashMap<String, String>>())));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return data;
	}
	public static void setArrayQuiz5(ArrayList<HashMap<String, String>> value) {
		try {
			get().edit().putString(ArrayQuiz5, ObjectSerializer.serialize(value)).commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<HashMap<String, String>> getArrayQuiz5() {
		ArrayList<HashMap<String,String>>  data=new ArrayList<>();
		try {
			data=(ArrayList<HashMap<String ,String>>)  ObjectSerializer.deserialize(get().getString(ArrayQuiz5, ObjectSerializer.serialize(new ArrayList<HashMap<String, String>>())));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return data;
	}
	public static void setArrayQuiz6(ArrayList<HashMap<String, String>> value) {
		try {
			get().edit().putString(ArrayQuiz6, ObjectSerializer.serialize(value)).commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<HashMap<String, String>> getArrayQuiz6() {
		ArrayList<HashMap<String,String>>  data=new ArrayList<>();
		try {
			data=(ArrayList<HashMap<String ,String>>)  ObjectSerializer.deserialize(get().getString(ArrayQuiz6, ObjectSerializer.serialize(new ArrayList<HashMap<String, String>>())));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return data;
	}

	public static void setCurrentClick(int value) {
		get().edit().putInt(CurrentClick, value).commit();
	}
	public static int getCurrentClick() {
		// Defaults to 0 before any click count is stored.
		return get().getInt(CurrentClick, 0);
	}

	public static void setMaxAdClick(int value) {
		get().edit().putInt(MaxAdClick, value).commit();
	}
	public static int getMaxAdClick() {
		// Defaults to 15 when no limit has been stored.
		return get().getInt(MaxAdClick, 15);
	}


	public static void setDate(String value) {
		get().edit().putString(DATE, value).commit();
	}
	public static String getDate() {
		// Every string getter in this class defaults to the empty string, so an unset key and a
		// stored empty string read the same.
		return get().getString(DATE, "");
	}
	public static void setNN(String value) {
		get().edit().putString(NN, value).commit();
	}
	public static String getNN() {
		return get().getString(NN, "");
	}
	public static void setBB(String value) {
		get().edit().putString(BB, value).commit();
	}
	public static void setFPFF(String value) {
		get().edit().putString(FPFF, value).commit();
	}
	public static String getFPFF() {
		return get().getString(FPFF, "");
	}
	public static String getBB() {
		return get().getString(BB, "");
	}
	public static void setBB1(String value) {
		get().edit().putString(BB1, value).commit();
	}
	public static String getBB1() {
		return get().getString(BB1, "");
	}
	public static void setFP(String value) {
		get().edit().putString(FP, value).commit();
	}
	public static String getFP() {
		return get().getString(FP, "");
	}
	public static void setFF(String value) {
		get().edit().putString(FF, value).commit();
	}
	public static String getFF() {
		return get().getString(FF, "");
	}
	public static void setAI(String value) {
		get().edit().putString(AI, value).commit();
	}
	public static String getAI() {
		return get().getString(AI, "");
	}
	public static void setFF1(String value) {
		get().edit().putString(FF1, value).commit();
	}
	public static String getFF1() {
		return get().getString(FF1, "");
	}
	/**
	 * Stores a string set under ArrayTask1, the same key setArrayQuiz1 writes, and no method here
	 * reads it with getStringSet. The HashSet drops duplicates and list order, and a null list
	 * throws NullPointerException at addAll.
	 */
	public static void setLandLineList(ArrayList<String> value) {
		Set<String> set = new HashSet<String>();
		set.addAll(value);
		get().edit().putStringSet(ArrayQuiz1, set).commit();
	}

	public static void setGCMID(String gcm_id) {
		get().edit().putString(GCM_ID,gcm_id).commit();
	}
	public static String getGCMID() {
		return get().getString(GCM_ID,"");
	}
	public static void setUserId(String user_id) {
		get().edit().putString(USERID,user_id).commit();
	}
	public static String getUserId() {
		return get().getString(USERID,"");
	}

	public static boolean setDataStore(String userDetails) {
		// The only setter that returns commit()'s result, which lets callers check that the write
		// succeeded.
		return get().edit().putString(USERDETAILS,userDetails).commit();
	}

	/**
	 * Declares IOException and ClassNotFoundException although it only reads a string, so callers
	 * must still catch or declare them.
	 */
	public static String getDataStore() throws IOException, ClassNotFoundException {
		return get().getString(USERDETAILS,"");
	}
}
