/*
 * Exercises the wallet: balances and rules, a recharge request, exchanging diamonds for gold,
 * withdrawing earnings, and the checks each form makes before it sends anything. user writes a new
 * account's balances into the harness store inside Me.openMe, so the screens show them on first
 * load. Each flow then moves on with Me.next and confirms its record on a history screen opened
 * with start. Toasts are awaited with waitUntil when a backend answer produces them, and read at
 * once when the screen refuses locally.
 */
package com.quararia.millionsboss.me

import com.quararia.millionsboss.AppHarness.backend
import com.quararia.millionsboss.AppHarness.follow
import com.quararia.millionsboss.AppHarness.idle
import com.quararia.millionsboss.AppHarness.login
import com.quararia.millionsboss.AppHarness.start
import com.quararia.millionsboss.AppHarness.texts
import com.quararia.millionsboss.AppHarness.waitUntil
import com.quararia.millionsboss.ui.activity.ExchangeGoldActivity
import com.quararia.millionsboss.ui.activity.MyEarningsActivity
import com.quararia.millionsboss.ui.activity.WebActivity
import com.quararia.millionsboss.ui.activity.WithdrawActivity
import com.quararia.millionsboss.ui.activity.WithdrawalSuccessActivity
import com.quararia.millionsboss.ui.activity.wallet.ExchangeHistoryActivity
import com.quararia.millionsboss.ui.activity.wallet.MyPurseActivity
import com.quararia.millionsboss.ui.activity.wallet.RechargeActivity
import com.quararia.millionsboss.ui.activity.wallet.RechargeRecordActivity
import com.quararia.millionsboss.ui.activity.wallet.WithdrawHistoryActivity
import com.quararia.millionsboss.ui.fragment.PersonalFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalletTest {

    @After
    fun done() = Me.done()

    /** A new user holding [gold], [diamonds] and [withdrawable] yuan (as gifts and recharges would leave them). */
    private fun user(phone: String, gold: Long = 0, diamonds: Long = 0, withdrawable: Double = 0.0, liver: Boolean = false) =
        Me.openMe(phone) {
            // The block edits the stored user map: withdrawable and totalProfit get the same
            // value. liver adds R_LIVER to authorities, and the earnings tests that set it then
            // wait for 我的收益 in the grid.
            backend.store.userByPhone(phone)!!.apply {
                put("goldCoins", gold); put("diamonds", diamonds); put("withdrawable", withdrawable); put("totalProfit", withdrawable)
                if (liver) put("authorities", mutableListOf<Any?>("R_LIVER"))
            }
        }

    @Test
    fun walletShowsBalancesAndRulesAndARechargeIsRequestedButStaysUnpaid() {
        val (main, me) = user("13900010001", gold = 40, diamonds = 25)
        Me.click(me, "我的钱包")
        val purse = Me.next(main, MyPurseActivity::class.java)
        // The purse shows the 40 gold and 25 diamonds seeded into the store.
        waitUntil { texts(Me.screen(purse)).containsAll(listOf("金币余额", "40", "钻石余额", "25")) }
        Me.click(Me.screen(purse), "货币规则")
        Me.dialog("提现规则说明")

        Me.click(Me.screen(purse), "充值")
        val recharge = Me.next(purse, RechargeActivity::class.java)
        // The recharge page lists its packages, with gold amounts and prices, next to the current
        // balance of 40.
        waitUntil { texts(Me.screen(recharge)).containsAll(listOf("40", "60金币", "¥6", "300金币", "980金币")) }
        Me.click(Me.screen(recharge), "《充值服务协议》")
        assertEquals("充值协议", Me.next(recharge, WebActivity::class.java).ui.bar.title)
        // Selects the 300-gold package, and tvOk then sends the order.
        Me.click(Me.screen(recharge), "300金币")
        recharge.ui.tvOk.performClick()
        waitUntil { Me.toast() == "支付失败" }   // the pay stand-in answers unpaid

        val records = start(RechargeRecordActivity::class.java)   // no screen opens it
        // The unpaid order is still recorded: +300, marked 未支付.
        waitUntil { texts(Me.screen(records)).containsAll(listOf("充值金币", "+300", "未支付")) }
    }

    @Test
    fun diamondsAreExchangedForGoldAndTheExchangeIsInTheHistory() {
        val (main, me) = user("13900010002", gold = 5, diamonds = 30)
        Me.click(me, "我的钱包")
        val purse = Me.next(main, MyPurseActivity::class.java)
        Me.click(Me.screen(purse), "兑换")
        val exchange = Me.next(purse, ExchangeGoldActivity::class.java)
        waitUntil { "钻石余额：30" in texts(Me.screen(exchange)) }
        // Exchanging 12 of 30 diamonds leaves 30 − 12 = 18, and gold goes from 5 to 17, so each
        // diamond buys one gold.
        exchange.ui.et.setText("12")
        exchange.ui.tvOK.performClick()
        // Both the toast and the refreshed diamond balance must appear.
        waitUntil { Me.toast() == "兑换成功" && "钻石余额：18" in texts(Me.screen(exchange)) }
        assertEquals("17", exchange.ui.tvJinbi.text.toString())
        Me.click(Me.screen(exchange), "兑换记录")
        val history = Me.next(exchange, ExchangeHistoryActivity::class.java)
        waitUntil { texts(Me.screen(history)).containsAll(listOf("兑换金币", "+12", "兑换成功")) }
    }

    @Test
    fun earningsAreWithdrawnToAlipayAndTheWithdrawalIsInTheHistory() {
        val (main, _) = user("13900010003", withdrawable = 20.0, liver = true)
        val grid = main.supportFragmentManager.fragments.filterIsInstance<PersonalFragment>().single().ui.rcvTool
        // The test waits for 我的收益 to show in the grid before clicking it.
        waitUntil { "我的收益" in texts(grid) }
        Me.click(grid, "我的收益")
        val earnings = Me.next(main, MyEarningsActivity::class.java)
        // 20 is the seeded withdrawable amount, and 50% is shown with it.
        waitUntil { texts(Me.screen(earnings)).containsAll(listOf("20", "50%")) }
        Me.click(Me.screen(earnings), "提现")
        val withdraw = Me.next(earnings, WithdrawActivity::class.java)
        waitUntil { "可提现金额：¥20" in texts(Me.screen(withdraw)) }
        // With 支付宝 chosen, ets[3] and ets[4] take the payee name and account.
        Me.click(Me.screen(withdraw), "支付宝")
        withdraw.ui.ets[3]!!.et!!.setText("张三")
        withdraw.ui.ets[4]!!.et!!.setText("zs@example.com")
        withdraw.ui.et.setText("12.5")
        withdraw.ui.tvOK.performClick()
        waitUntil { withdraw.isFinishing }
        // The success page opens once the withdraw screen finishes, and its button closes it.
        val success = Me.next(withdraw, WithdrawalSuccessActivity::class.java)
        success.ui.tvOK.performClick()
        assertTrue(success.isFinishing)

        val history = start(WithdrawHistoryActivity::class.java)   // no screen opens it
        waitUntil { texts(Me.screen(history)).containsAll(listOf("申请提现", "-12.5", "审核中")) }
        val again = start(MyEarningsActivity::class.java)
        // 20 − 12.5 leaves 7.5, and the earnings list shows the withdrawal as -12.5元.
        waitUntil { texts(Me.screen(again)).containsAll(listOf("7.5", "提现", "-12.5元")) }
    }

    @Test
    fun earningsRowsShowIncomeWithPlusAndWithdrawalsWithMinus() {
        // The preset account's earnings list already holds an income row and a withdrawal row.
        login("13800000001")
        val earnings = start(MyEarningsActivity::class.java)
        waitUntil { texts(Me.screen(earnings)).containsAll(listOf("+80元", "-49.5元")) }
    }

    @Test
    fun rechargeExchangeAndWithdrawalRefuseWhatTheirChecksRefuse() {
        // All the refusals are tried on one account: no gold, 30 diamonds and 20 withdrawable.
        user("13900010004", gold = 0, diamonds = 30, withdrawable = 20.0, liver = true)
        val recharge = start(RechargeActivity::class.java)
        waitUntil { "60金币" in texts(Me.screen(recharge)) }
        // No package is selected, so the form refuses before sending any request.
        recharge.ui.tvOk.performClick()
        assertEquals("请选择充值数量", Me.toast())

        val exchange = start(ExchangeGoldActivity::class.java)
        waitUntil { "钻石余额：30" in texts(Me.screen(exchange)) }
        exchange.ui.tvOK.performClick()
        assertEquals("请输入兑换金额", Me.toast())
        exchange.ui.et.setText("31")                    // more diamonds than held: the field takes nothing
        assertEquals("", exchange.ui.et.text.toString())
        // 全部兑换 fills in all 30 diamonds held.
        Me.click(Me.screen(exchange), "全部兑换")
        assertEquals("30", exchange.ui.et.text.toString())

        val withdraw = start(WithdrawActivity::class.java)
        waitUntil { "可提现金额：¥20" in texts(Me.screen(withdraw)) }
        withdraw.ui.et.setText("5")
        idle(600); withdraw.ui.tvOK.performClick()         // bank card chosen, its fields empty
        assertEquals("输入不能为空", Me.toast())
        Me.click(Me.screen(withdraw), "支付宝")
        withdraw.ui.ets[3]!!.et!!.setText("张三")
        withdraw.ui.ets[4]!!.et!!.setText("zs@example.com")
        withdraw.ui.et.setText("25")                    // over the balance: the stand-in refuses it
        idle(600); withdraw.ui.tvOK.performClick()
        waitUntil { Me.toast() == "可提现金额不足" }
        // A refused withdrawal keeps the screen open.
        assertTrue(!withdraw.isFinishing)
        // 全部提现 fills in the full 20.
        Me.click(Me.screen(withdraw), "全部提现")
        assertEquals("20", withdraw.ui.et.text.toString())
    }
}
