/*
 * Extension functions on Context that turn an app event into an explicit Intent and start the
 * matching screen. Each one builds the Intent and puts its extras under string keys. It then calls
 * startActivity and applies the alpha_ac_in/alpha_ac_out fade pair, but only when the receiver is
 * an Activity. The live helpers pick the target screen from a numeric status and type, while the
 * remaining helpers open WebActivity with a fixed title and page address. Invalid input ends in a
 * short Toast instead of navigation.
 */
package com.quararia.millionsboss.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.GoodsAnchorActivity
import com.quararia.millionsboss.ui.activity.Mp4Activity
import com.quararia.millionsboss.ui.activity.PreviewVideoActivity
import com.quararia.millionsboss.ui.activity.WebActivity
import com.quararia.millionsboss.ui.activity.live.AnchorActivity
import com.quararia.millionsboss.ui.activity.live.AudienceActivity
import com.quararia.millionsboss.ui.model.PreviewVideoModel

/**
 * Opens PreviewVideoActivity for a single video; a null or empty url shows a toast and starts
 * nothing.
 */
fun Context.goMp4(
  url: String?
) {

  if (!url.isNullOrEmpty()) {
    val intent2: Intent =
      Intent(
        this,
        PreviewVideoActivity::class.java
      )
    // The url is wrapped in a one-element ArrayList of PreviewVideoModel(2, "", url) under "data",
    // and "position" 0 names that only element; both pairs are handed to fillIntentArguments.
    fillIntentArguments(
      intent2,
      arrayOf(
        "data" to arrayListOf(
          PreviewVideoModel(
            2,
            "",
            url
          )
        ),
        "position" to 0
      )
    )
    // The fade override runs after startActivity and is skipped when this Context is not an
    // Activity, because the safe cast then yields null.
    this.startActivity(intent2)
    (this as? Activity)?.overridePendingTransition(
      R.anim.alpha_ac_in,
      R.anim.alpha_ac_out
    )
  } else {
    Toast.makeText(this, "地址不存在", Toast.LENGTH_SHORT).show()
  }
}

/**
 * Routes a viewer by status: 0 or 1 opens AudienceActivity with the live id, and 4 plays the
 * replay url in Mp4Activity. Any other status, null included, falls through the when and does
 * nothing at all.
 */
fun Context.goLive2(
  liveID: String?,
  url: String?,
  status: Int?
) {
  when (status) {
    0, 1 -> {
      val intent =
        Intent(
          this,
          AudienceActivity::class.java
        )
      intent.putExtra("id", liveID)
      this.startActivity(intent)
      (this as? Activity)?.overridePendingTransition(
        R.anim.alpha_ac_in,
        R.anim.alpha_ac_out
      )
    }
    4 -> {
      // A null or empty replay url shows a toast and returns before any Intent is built.
      if (url.isNullOrEmpty()) {
        Toast.makeText(this, "回放地址不存在", Toast.LENGTH_SHORT).show()
        return
      }
      if (url != null) {
        val intent =
          Intent(
            this,
            Mp4Activity::class.java
          )
        // Mp4Activity receives the url as "videoUrl" and the live id as "id"; liveID may be null
        // and is put as is.
        intent.putExtra("videoUrl", url)
        intent.putExtra("id", liveID)
        this.startActivity(intent)
        (this as? Activity)?.overridePendingTransition(
          R.anim.alpha_ac_in,
          R.anim.alpha_ac_out
        )
      }
    }
  }
}

/**
 * Status 0 or 1 picks the room screen by liveType, and 4 replays through goMp4. Every other
 * status, null included, shows a toast and opens nothing.
 */
fun Context.goLive(
  liveID: String?,
  url: String?,
  status: Int?,
  roomID: String?,
  liveType: Int?
) {
  when (status) {
    0, 1 -> {
      // Only liveType 1 opens AnchorActivity; any other value, null included, goes to
      // GoodsAnchorActivity. For example, status 1 with liveType 2 opens GoodsAnchorActivity with
      // both roomId and id.
      when (liveType) {
        1 -> {
          val intent =
            Intent(
              this,
              AnchorActivity::class.java
            )
          intent.putExtra("id", liveID)
          this.startActivity(intent)
          (this as? Activity)?.overridePendingTransition(
            R.anim.alpha_ac_in,
            R.anim.alpha_ac_out
          )
        }
        else -> {
          val intent =
            Intent(
              this,
              GoodsAnchorActivity::class.java
            )
          // Only this branch sends "roomId"; AnchorActivity receives just "id".
          intent.putExtra("roomId", roomID)
          intent.putExtra("id", liveID)
          this.startActivity(intent)
          (this as? Activity)?.overridePendingTransition(
            R.anim.alpha_ac_in,
            R.anim.alpha_ac_out
          )
        }
      }
    }
    4 -> {
      if (url.isNullOrEmpty()) {
        Toast.makeText(this, "回放地址不存在", Toast.LENGTH_SHORT).show()
        return
      }
      if (url != null) {
        // Replay here goes through goMp4, that is PreviewVideoActivity, whereas goLive2 sends the
        // same status to Mp4Activity.
        goMp4(url)
      }
    }
    else -> {
      Toast.makeText(this, "不能进入该房间", Toast.LENGTH_SHORT).show()
    }
  }
}

/**
 * This and each following helper opens WebActivity with a "title" extra and a "url" extra on the
 * same web host; only the page path and the title differ.
 */
fun Context.goaboutUs() {
  val intent =
    Intent(
      this,
      WebActivity::class.java
    )
  intent.putExtra("title", "关于我们")
  intent.putExtra("url", "https://h5.site.example/#/pages/more/aboutUs")
  this.startActivity(intent)
  (this as? Activity)?.overridePendingTransition(
    R.anim.alpha_ac_in,
    R.anim.alpha_ac_out
  )
}

fun Context.goSellerServiceAgreement() {
  val intent =
    Intent(
      this,
      WebActivity::class.java
    )
  intent.putExtra("title", "")
  intent.putExtra(
    "url", "https://h5.site.example/#/pages/agreement/sellerAgreement"
  )
  this.startActivity(intent)
  (this as? Activity)?.overridePendingTransition(
    R.anim.alpha_ac_in,
    R.anim.alpha_ac_out
  )
}

fun Context.goConsumerAgreement() {
  val intent =
    Intent(
      this,
      WebActivity::class.java
    )
  intent.putExtra("title", "")
  intent.putExtra(
    "url", "https://h5.site.example/#/pages/agreement/consumerAgreement"
  )
  this.startActivity(intent)
  (this as? Activity)?.overridePendingTransition(
    R.anim.alpha_ac_in,
    R.anim.alpha_ac_out
  )
}

/**
 * The id is inserted into the query string as is, with no encoding.
 */
fun Context.gowstt(id: String) {
  val intent =
    Intent(
      this,
      WebActivity::class.java
    )
  intent.putExtra("title", "万商头条")
  intent.putExtra(
    "url",
    "https://h5.site.example/#/pages/chance/headlineDetail?id=$id"
  )
  this.startActivity(intent)
  (this as? Activity)?.overridePendingTransition(
    R.anim.alpha_ac_in,
    R.anim.alpha_ac_out
  )
}

fun Context.gomemberCenter() {
  val intent2 =
    Intent(
      this,
      WebActivity::class.java
    )
  intent2.putExtra("title", "会员中心")
  intent2.putExtra(
    "url",
    "https://h5.site.example/#/pages/more/memberCenter"
  )
  this.startActivity(intent2)
  (this as? Activity)?.overridePendingTransition(
    R.anim.alpha_ac_in,
    R.anim.alpha_ac_out
  )
}

fun Context.gouserAgreement() {
  val intent2 =
    Intent(
      this,
      WebActivity::class.java
    )
  intent2.putExtra("title", "用户协议")
  intent2.putExtra(
    "url", "https://h5.site.example/#/pages/agreement/userAgreement"
  )
  this.startActivity(intent2)
  (this as? Activity)?.overridePendingTransition(
    R.anim.alpha_ac_in,
    R.anim.alpha_ac_out
  )
}

fun Context.gouseAgreement() {
  val intent2 =
    Intent(
      this,
      WebActivity::class.java
    )
  intent2.putExtra("title", "使用协议")
  intent2.putExtra(
    "url", "https://h5.site.example/#/pages/agreement/anchorAgreement"
  )
  this.startActivity(intent2)
  (this as? Activity)?.overridePendingTransition(
    R.anim.alpha_ac_in,
    R.anim.alpha_ac_out
  )
}

fun Context.gonewbieCourse() {
  val intent2 =
    Intent(
      this,
      WebActivity::class.java
    )
  intent2.putExtra("title", "新手教程")
  intent2.putExtra(
    "url",
    "https://h5.site.example/#/pages/more/newbieCourse"
  )
  this.startActivity(intent2)
  (this as? Activity)?.overridePendingTransition(
    R.anim.alpha_ac_in,
    R.anim.alpha_ac_out
  )
}

/**
 * The id becomes the roomID query parameter, again inserted without encoding.
 */
fun Context.goliveNotice(id: String) {
  val intent2 =
    Intent(
      this,
      WebActivity::class.java
    )
  intent2.putExtra("title", "抢占商机")
  intent2.putExtra(
    "url",
    "https://h5.site.example/#/pages/GZ/liveNotice?roomID=$id"
  )
  this.startActivity(intent2)
  (this as? Activity)?.overridePendingTransition(
    R.anim.alpha_ac_in,
    R.anim.alpha_ac_out
  )
}

fun Context.gomemberAgreement() {
  val intent2 =
    Intent(
      this,
      WebActivity::class.java
    )
  intent2.putExtra("title", "会员协议")
  intent2.putExtra(
    "url", "https://h5.site.example/#/pages/agreement/memberAgreement"
  )
  this.startActivity(intent2)
  (this as? Activity)?.overridePendingTransition(
    R.anim.alpha_ac_in,
    R.anim.alpha_ac_out
  )
}

fun Context.goprivacyAgreement() {
  val intent2 =
    Intent(
      this,
      WebActivity::class.java
    )
  intent2.putExtra("title", "隐私协议")
  intent2.putExtra(
    "url", "https://h5.site.example/#/pages/agreement/privacyAgreement"
  )
  this.startActivity(intent2)
  (this as? Activity)?.overridePendingTransition(
    R.anim.alpha_ac_in,
    R.anim.alpha_ac_out
  )
}

fun Context.gorechargeAgreement() {
  val intent2 =
    Intent(
      this,
      WebActivity::class.java
    )
  intent2.putExtra("title", "充值协议")
  intent2.putExtra(
    "url",
    "https://h5.site.example/#/pages/agreement/rechargeAgreement"
  )
  this.startActivity(intent2)
  (this as? Activity)?.overridePendingTransition(
    R.anim.alpha_ac_in,
    R.anim.alpha_ac_out
  )
}
