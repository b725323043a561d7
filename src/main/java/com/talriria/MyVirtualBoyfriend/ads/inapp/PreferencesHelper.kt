/*
 * Keeps app flags and timestamps in one private SharedPreferences file, reached through a single
 * lazily created instance. Reads go straight to the preferences with fixed defaults. Writes go
 * through private put helpers that apply each edit on its own. The keys for the subscription flag,
 * trial state, trial day counter and sale banner come from Constants.
 */
package com.talriria.MyVirtualBoyfriend.ads.inapp

import android.content.Context
import android.content.SharedPreferences
import com.talriria.MyVirtualBoyfriend.ads.constants.Constants

class PreferencesHelper  private constructor(private val context: Context) {
    private val pref: SharedPreferences = context.getSharedPreferences(Constants.KEY_PREFERENCES_NAME, Context.MODE_PRIVATE)

    companion object {
        @Volatile private var instance: PreferencesHelper? = null

        @JvmStatic
        fun getInstance(context: Context): PreferencesHelper {
            // Double-checked locking keeps the lock for callers that find no instance yet. Once
            // the instance exists, the context passed on later calls is ignored.
            return instance ?: synchronized(this) {
                instance ?: PreferencesHelper(context).also { instance = it }
            }
        }



    }

    var timeFirstLaunch: Long
        get() = getLong("TimeFirstLaunch")
        set(time) = putLong("TimeFirstLaunch", time)


    fun savePurchase() {
        putBoolean(Constants.MONTH_SUBSCRIPTION, true)
    }

    fun cancelPurchase()
    {
        putBoolean(Constants.MONTH_SUBSCRIPTION, false)
    }

    val isPurchased: Boolean
        get() = pref.getBoolean(Constants.MONTH_SUBSCRIPTION, false)

    /**
     * Reads fall back to an empty string, and assigning null throws from the !! check.
     */
    var buy: String?
        get() = pref.getString("Buy", "")
        set(value) = putString("Buy", value!!)


    private fun getString(key: String, value: String?): String? {
        return pref.getString(key, value)
    }



    private fun getLong(key: String): Long {
        return pref.getLong(key, 0)
    }


    // PUT methods
    private fun putString(key: String, value: String) {
        // apply updates the in-memory values at once and writes to disk in the background.
        pref.edit().putString(key, value).apply()
    }


    private fun putBoolean(key: String, value: Boolean) {
        pref.edit().putBoolean(key, value).apply()
    }

    private fun putLong(key: String, value: Long) {
        pref.edit().putLong(key, value).apply()
    }

    private fun putInt(key: String, value: Int) {
        pref.edit().putInt(key, value).apply()
    }

    var subscriptionStartTime: Long
        get() = getLong("SubscriptionStartTime")
        set(startTime) = putLong("SubscriptionStartTime", startTime)


    fun setDisableTrial()
    {
        putBoolean(Constants.KEY_TRIAL, false)
    }

    /**
     * Trial stays active until setDisableTrial stores false, because the default is true.
     */
    public fun isTrial() : Boolean
    {
        return pref.getBoolean(Constants.KEY_TRIAL, true)
    }

    fun setDayTrial()
    {
        // Adds one to the stored day. With nothing stored, the default of 1 makes the first call
        // write 2.
        putInt(Constants.KEY_DAY_TRIAL, isDayTrial() + 1)
    }

    fun isDayTrial() : Int
    {
        return pref.getInt(Constants.KEY_DAY_TRIAL, 1)
    }

    fun setDisableSaleBanner()
    {
        putBoolean(Constants.KEY_SALE_BANNER, false)
    }

    fun isShowSaleBanner() : Boolean
    {
        return pref.getBoolean(Constants.KEY_SALE_BANNER, true)
    }

}
