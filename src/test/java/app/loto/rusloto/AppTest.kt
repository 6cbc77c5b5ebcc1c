/*
 * Runs Robolectric tests of the path from the launcher screen through the banner into a game, and
 * of the game rules. The first test checks that onboarding restores a zero balance to 50 on resume
 * but keeps a positive one. It also checks that both banner buttons lead on to MainActivity with
 * the chosen type saved. The helpers game, cells and draw start a game with a set balance and
 * type, expose a card's cells and press the draw button. The other tests check card dealing and
 * the opponent's win condition, and that the player can mark only drawn numbers.
 */
package app.loto.rusloto

import android.content.Intent
import android.view.View
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import app.loto.rusloto.util.SharedPreferencesHelper
import app.loto.rusloto.util.SharedPreferencesHelper.Companion.SHARED_BALANCE
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = SharedPreferencesHelper(app)
    private val balance get() = prefs.getValueBalance(SHARED_BALANCE)
    private val types = app.resources.getStringArray(R.array.typeGame)

    @Test
    fun launcherKeepsTheBalanceAndTheBannerLeadsToTheChosenGame() {
        // The launcher entry must be OnboardingActivity, and setup() takes it through create,
        // start and resume.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(OnboardingActivity::class.java.name, launch.component!!.className)
        val start = buildActivity(OnboardingActivity::class.java, launch).setup()
        val activity = start.get()
        assertTrue(balance == 50 && app is Application)
        // After saving zero, a pause and resume brings the balance back to 50, while a saved 30
        // survives the same cycle.
        prefs.saveBalance(SHARED_BALANCE, 0)
        start.pause().resume()
        assertEquals(50, balance)
        prefs.saveBalance(SHARED_BALANCE, 30)
        start.pause().resume()
        assertEquals(30, balance)

        val shadow = shadowOf(activity)
        // Picks the second game type before starting, and the end of the test checks that it was
        // stored.
        activity.findViewById<Spinner>(R.id.typeGame).setSelection(1)
        // Each banner button must finish the banner, and its result code is fed back to
        // onboarding, which then starts MainActivity, preceded by a VIEW intent for the open
        // button.
        for (button in listOf(R.id.cancel, R.id.open)) {
            activity.findViewById<View>(R.id.btStartGame).performClick()
            val started = shadow.nextStartedActivityForResult
            assertEquals(BannerActivity::class.java.name, started.intent.component!!.className)
            val banner = buildActivity(BannerActivity::class.java, started.intent).setup().get()
            banner.findViewById<View>(button).performClick()
            assertTrue(banner.isFinishing)
            shadow.receiveResult(started.intent, shadowOf(banner).resultCode, null)
            // Newest first
            if (button == R.id.open) assertEquals(Intent.ACTION_VIEW, shadow.nextStartedActivity.action)
            assertEquals(MainActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        }
        assertEquals(types[1], prefs.getTypeGame(SharedPreferencesHelper.SHARED_TYPE_GAME))
    }

    private fun game(type: Int): MainActivity {
        // A balance of 50 lets the stake deduction be checked exactly.
        prefs.saveBalance(SHARED_BALANCE, 50)
        prefs.saveTypeGame(SharedPreferencesHelper.SHARED_TYPE_GAME, types[type])
        return buildActivity(MainActivity::class.java).setup().get()
    }

    private fun MainActivity.cells(id: Int) = (findViewById<RecyclerView>(id).adapter as CardAdapter).mDataSet

    /**
     * Returns the number shown on the barrel view after pressing draw.
     */
    private fun MainActivity.draw(): Int {
        findViewById<View>(R.id.btNextBarrel).performClick()
        return findViewById<TextView>(R.id.barrel).text.toString().toInt()
    }

    @Test
    fun cardsKeepTheRulesAndTheOpponentWinsAtAFullRowOrTheFullCard() {
        for (type in 0..1) {
            val activity = game(type)
            val cells = activity.cells(R.id.opponentCard)
            // Checks 15 distinct numbers and five per row, and that each column ascends downward
            // within its tens, with 90 belonging to column 8.
            assertEquals(15, cells.mapNotNull { it.value }.toSet().size)
            cells.chunked(9).forEach { row -> assertEquals(5, row.count { it.value != null }) }
            for (column in 0..8) (0..2).mapNotNull { cells[it * 9 + column].value }
                .let { assertTrue(it == it.sorted() && it.all { n -> minOf(n / 10, 8) == column }) }
            // Type 0 wins at exactly one full row, type 1 at three rows, which is the full card.
            fun won() = cells.chunked(9).count { row -> row.count { it.isSelected } == 5 } == 1 + type * 2
            // The opponent must not have won before the draw that ends the game.
            while (!activity.isFinishing) {
                assertFalse(won())
                activity.draw()
            }
            assertTrue(won())
        }
    }

    @Test
    fun clicksMarkDrawnNumbersOnlyAndAWinPaysTwiceTheStake() {
        val activity = game(0)
        // A balance of 50 less the stake shows 40, so the stake is 10 and a win adds 20, ending at
        // 60.
        assertTrue(activity.findViewById<TextView>(R.id.balance).text.contains("40"))
        activity.cells(R.id.opponentCard).fill(CellModel(null)) // so that only the player can win
        val cells = activity.cells(R.id.playerCard)
        val card = activity.findViewById<RecyclerView>(R.id.playerCard)
        // Clicks the value view of the cell's grid child, found at the cell's index in the data.
        fun click(cell: CellModel) = card.getChildAt(cells.indexOf(cell)).findViewById<View>(R.id.valueTV).performClick()
        // A click before any draw must leave the cell unmarked.
        cells.first { it.value != null }.let { click(it); assertFalse(it.isSelected) }
        while (!activity.isFinishing) {
            val number = activity.draw()
            // Each drawn number on the player's card is clicked and must become marked.
            cells.find { it.value == number }?.let { click(it); assertTrue(it.isSelected) }
        }
        assertEquals(app.getString(R.string.player_won), getTextOfLatestToast())
        assertEquals(60, balance)
    }
}
