/*
 * A Robolectric test that takes one saved noise record through NoiseResultActivity. The record is
 * 40, 60 and 80 dB and is stored through DbRepo. The test checks, in order: the min, average and
 * max labels and the chart; a location fetch whose address is written back into the same database
 * row; saving an image to MediaStore; a share through the app's FileProvider; and a comment prompt
 * that holds the screen open on back. Location comes from the shadow LocationManager with GPS
 * enabled and the location permissions granted.
 */
package com.melladex.soundmeter.ui.activities

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView
import com.melladex.soundmeter.Host
import com.melladex.soundmeter.R
import com.melladex.soundmeter.TestBackend
import com.melladex.soundmeter.bean.RecordBean
import com.melladex.soundmeter.manager.PrefsManager
import com.melladex.soundmeter.repo.history.DbRepo
import com.melladex.soundmeter.ui.widgets.DbChartView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import storage.StorageHelper

@RunWith(RobolectricTestRunner::class)
class NoiseResultActivityTest {

    @Before
    fun setUp() {
        TestBackend.url
        Host.installProviders()
    }

    @Test
    fun showsRecordFetchesAddressIntoSameRowSavesSharesAndPromptsOnBack() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        lm.setLocationEnabled(true)
        lm.setProviderEnabled(GPS_PROVIDER, true)
        // Three samples of 40, 60 and 80 give min 40, average 60 and max 80 for the labels below.
        val rec = RecordBean.create().apply { append(40); append(60); append(80); finish() }
        // Writing 64 bytes creates the record's file on disk before the row is saved.
        rec.path.writeBytes(ByteArray(64))
        val id = runBlocking { DbRepo.saveNoiseBean(rec, null) }!!
        val intent = Intent(app, NoiseResultActivity::class.java)
            .putExtra("KEY_HISOTRY_RESULT_ID", id).putExtra("KEY_REFRESH", true)
        val act = Robolectric.buildActivity(NoiseResultActivity::class.java, intent).setup().get()
        val text = { v: Int -> act.findViewById<TextView>(v).text.toString() }
        Host.waitFor("record") { text(R.id.tv_avg_db_value) == "60dB (正常,如正常交谈、办公室)" }
        assertEquals("40dB (安静,如图书馆、夜间卧室)", text(R.id.tv_min_db_value))
        assertEquals("80dB (很吵,如工厂车间，长期接触损伤听力)", text(R.id.tv_max_db_value))
        assertTrue(text(R.id.tv_meter_type_value).endsWith("," + Build.MODEL))
        assertEquals(listOf(40, 60, 80), act.findViewById<DbChartView>(R.id.chart_result).recordData.map { it.db })
        Host.waitFor("QR image") { act.findViewById<ImageView>(R.id.iv_qrcode).drawable != null }

        assertEquals("点击获取", text(R.id.tv_location_value))
        act.findViewById<TextView>(R.id.tv_location_value).performClick()
        // The label changes to 获取中... at once and keeps it until a location arrives.
        assertEquals("获取中...", text(R.id.tv_location_value))
        lm.simulateLocation(Location(GPS_PROVIDER).apply { latitude = 31.2398; longitude = 121.4904 })
        Host.waitFor("address") { text(R.id.tv_location_value) == "上海市黄浦区中山东一路外滩" }
        Host.waitFor("row updated") { runBlocking { DbRepo.getDb().noiseDao().getById(id) }?.addr == "上海市黄浦区中山东一路外滩" }
        // The address updates the existing row instead of inserting another one with the same
        // path.
        assertEquals(1, runBlocking { DbRepo.getDb().noiseDao().getAll() }.count { it.path == rec.path.absolutePath })

        act.findViewById<TextView>(R.id.btn_save).performClick()
        assertEquals("保存成功，请前往相册查看", ShadowToast.getTextOfLatestToast())
        val insert = shadowOf(app.contentResolver).insertStatements.last()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        // The saved image is named after the record id.
        assertEquals("$id.png", insert.contentValues.getAsString("_display_name"))

        act.findViewById<TextView>(R.id.btn_share).performClick()
        var chooser: Intent? = null
        // The chooser is captured inside the wait because nextStartedActivity removes it from the
        // queue.
        Host.waitFor("share chooser") { shadowOf(act).nextStartedActivity?.also { chooser = it } != null }
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.melladex.soundmeter.fileprovider", uri.authority)
        // The file shared through the FileProvider has real content.
        assertTrue(StorageHelper.getFile(id).length() > 0)

        // Clearing both keys makes back show the comment dialog, so the activity stays open.
        listOf("open_comment", "last_notify_comment").forEach { PrefsManager.prefs.remove(it) }
        act.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(act.supportFragmentManager.findFragmentByTag("comment") != null)
        assertFalse(act.isFinishing)
    }
}
