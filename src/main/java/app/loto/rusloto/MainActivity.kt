/*
 * Runs one lotto game between the player and an automatic opponent. On creation it charges the
 * stored rate from the balance and reads the game type to set how many full rows win. It then
 * shows both dealt cards in 9-column grids. Each button press draws a new barrel and marks it on
 * the opponent's card, and the player marks only already drawn numbers by clicking. The first card
 * to reach its full rows ends the game, and a player win pays twice the rate.
 */
package app.loto.rusloto

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.loto.rusloto.util.SharedPreferencesHelper

class MainActivity : BaseActivity(), CardAdapter.ClickListener {

    private val sharedPreference by lazy { SharedPreferencesHelper(this) }
    /**
     * Passes this activity as listener, so clicks on the player's cells reach itemClick.
     */
    private val playerCard = CardAdapter(this, dealCard())
    /**
     * Clicks on the opponent's card are ignored, so only nextBarrel marks it.
     */
    private val opponentCard = CardAdapter(object : CardAdapter.ClickListener {
        override fun itemClick(item: CellModel) {}
    }, dealCard(), 14f, 1)
    private val rate by lazy { sharedPreference.getValueRate(SharedPreferencesHelper.SHARED_RATE) }
    private val drawn = mutableSetOf<Int>()
    private var rowsToWin = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        changeBalance(-rate)
        // The first game type is won by a full row, the other by the full card.
        val type = sharedPreference.getTypeGame(SharedPreferencesHelper.SHARED_TYPE_GAME)
        if (type != resources.getStringArray(R.array.typeGame)[0]) rowsToWin = 3

        for ((id, card) in listOf(R.id.playerCard to playerCard, R.id.opponentCard to opponentCard)) {
            findViewById<RecyclerView>(id).apply { layoutManager = GridLayoutManager(context, 9); adapter = card }
        }
        findViewById<View>(R.id.btNextBarrel).setOnClickListener { nextBarrel() }
    }

    /** 3 rows of 9 cells, 5 numbers a row; column c takes its tens (1-9, ..., 80-90), growing downward. */
    private fun dealCard(): MutableList<CellModel> {
        val rows = List(3) { (0..8).shuffled().take(5) }
        val cells = MutableList(27) { CellModel(null) }
        for (column in 0..8) {
            val inColumn = (0..2).filter { column in rows[it] }
            // Column 0 takes 1..9, columns 1-7 take their tens (for example 30..39 for column 3),
            // and column 8 takes the eleven numbers 80..90.
            val numbers = maxOf(1, column * 10)..column * 10 + if (column == 8) 10 else 9
            // Sorting gives ascending numbers to the rows in top-down order, and a column that no
            // row uses takes none.
            numbers.shuffled().take(inColumn.size).sorted().forEachIndexed { i, number ->
                cells[inColumn[i] * 9 + column] = CellModel(number)
            }
        }
        return cells
    }

    private fun nextBarrel() {
        // Excluding earlier draws makes each number come up once per game.
        val number = ((1..90) - drawn).random()
        drawn += number
        findViewById<TextView>(R.id.barrel).text = number.toString()
        opponentCard.updateData(CellModel(number, true))
        if (wins(opponentCard)) finishGame(false)
    }

    override fun itemClick(item: CellModel) {
        // Blank cells (null value) and numbers not yet drawn fail this check and stay unmarked.
        if (item.value !in drawn) return
        playerCard.updateData(CellModel(item.value, true))
        if (wins(playerCard)) finishGame(true)
    }

    private fun wins(card: CardAdapter) =
        card.mDataSet.chunked(9).count { row -> row.count { it.isSelected } == 5 } >= rowsToWin

    private fun finishGame(playerWon: Boolean) {
        // Prevents a second payout or toast once finish() has been requested.
        if (isFinishing) return
        if (playerWon) changeBalance(2 * rate)
        Toast.makeText(this, if (playerWon) R.string.player_won else R.string.opponent_won, Toast.LENGTH_LONG).show()
        finish()
    }

    private fun changeBalance(change: Int) {
        val balance = sharedPreference.getValueBalance(SharedPreferencesHelper.SHARED_BALANCE) + change
        sharedPreference.saveBalance(SharedPreferencesHelper.SHARED_BALANCE, balance)
        findViewById<TextView>(R.id.balance).text = getString(R.string.balance, balance)
    }
}
