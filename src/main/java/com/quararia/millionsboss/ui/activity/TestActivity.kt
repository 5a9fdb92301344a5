/*
 * A test screen that shows its layout and sets up the shared SVGA parser. It also reads scan
 * results returned to it, showing a toast with the parsed text or a failure message.
 */
package com.quararia.millionsboss.ui.activity

import android.content.Intent
import android.graphics.Color
import android.widget.Toast
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.fragment.SeizeDialogFragment
import com.quararia.millionsboss.ui.layout.TestActivityUI
import com.quararia.millionsboss.utils.showCustomToast
import com.opensource.svgaplayer.SVGAParser
import org.jetbrains.anko.setContentView
import java.util.Random

class TestActivity : AnkoActivity() {
    val ui = TestActivityUI()

    val mPresenter by lazy {
    }

    /**
     * Created on first access, so no dialog fragment exists until something reads this property.
     */
    val testDialogFragmentFragment by lazy {
        SeizeDialogFragment()
    }

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setLightStatusBar()
        // Initializes the shared parser with this activity before any SVGA file is parsed.
        SVGAParser.shareParser().init(this)
    }

    fun getData() {
        showCustomToast("test")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //处理扫描结果（在界面上显示）
        if (null != data) {
            val bundle = data.extras
            if (bundle == null) {
                return
            }
            // Only result_type 1 and 2 produce a toast; any other value is ignored, as are missing
            // data or missing extras.
            if (bundle.getInt("result_type") == 1) {
                val result = bundle.getString("result_string")
                Toast.makeText(this, "解析结果:" + result, Toast.LENGTH_LONG).show()
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Creates a new Random on each call and draws each of the first three argb arguments from 0 to
     * 255.
     */
    fun randomColor(): Int {
        val random = Random()
        return Color.argb(random.nextInt(256), random.nextInt(256), random.nextInt(256), 1)
    }

}
