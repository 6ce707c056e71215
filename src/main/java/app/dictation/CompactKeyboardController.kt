/*
 * Moves the keyboard's existing control views between their original places inside the constraint
 * layout and a compact panel of two rows built in code. The choice depends on the width and on two
 * flags. At construction it records each control's parent, child index and layout params. It also
 * records the sizing, padding and background of every control and of every child of the retry and
 * mic frames, so leaving compact mode can restore them. updateCompactMode is the single entry
 * point: it reparents and restyles views only when the mode changes, and on every call it
 * refreshes the panel-size button.
 */
package app.dictation

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.view.traversal.z0_2

import com.lantarix.voicekeyboard.R

import kotlin.math.roundToInt

/** Switches the keyboard controls between the regular layout and a compact two-row panel. */
internal class CompactKeyboardController(@JvmField val root: ConstraintLayout) {
    private val density = root.resources.displayMetrics.density
    private val previousButton = findView(R.id.btnPreviousKeyboard) as ImageButton
    private val micFrame = findView(R.id.micFrame) as FrameLayout
    @JvmField val micButton = findView(R.id.btnMic) as ImageButton
    @JvmField val cancelButton = findView(R.id.btnCancel) as ImageButton
    @JvmField val sendButton = findView(R.id.btnSend) as ImageButton
    @JvmField val backspaceButton = findView(R.id.btnBackspace) as ImageButton
    @JvmField val sideRail = findView(R.id.keyboardSideRail) as LinearLayout
    private val enterButton = findView(R.id.btnEnter) as ImageButton
    private val panelSizeButton = findView(R.id.btnPanelSize) as ImageButton
    private val statusText = findView(R.id.statusText) as TextView
    private val retryFrame = findView(R.id.retryFrame) as FrameLayout
    private val pendingFrame = findView(R.id.pendingTextsFrame) as FrameLayout
    private val actionsBar = findView(R.id.experimentalActionsBar) as LinearLayout
    private val queueBadge = findView(R.id.queueBadge) as TextView
    /**
     * The badge's original offsets are captured before compact mode changes them, so the full
     * layout can put the badge back exactly.
     */
    private val badgeTranslationX = queueBadge.translationX
    private val badgeTranslationY = queueBadge.translationY
    private val controls = listOf<View>(
        previousButton, micFrame, cancelButton, backspaceButton, enterButton,
        panelSizeButton, statusText, retryFrame, pendingFrame, actionsBar
    )
    /**
     * This is evaluated at construction, while every control is still inside root's tree; the cast
     * fails if a control has no parent at that moment.
     */
    private val controlPlacements = controls.map { Slot(it, it.parent as ViewGroup, (it.parent as ViewGroup).indexOfChild(it), it.layoutParams) }
    /**
     * Compact mode overwrites the layout params of the mic and retry frame children, so their
     * state is snapshotted alongside the controls.
     */
    private val controlSnapshots = ((0 until retryFrame.childCount).map { retryFrame.getChildAt(it) } +
        ((0 until micFrame.childCount).map { micFrame.getChildAt(it) } + controls)).map {
        Style(it, it.layoutParams, it.minimumWidth, it.minimumHeight, it.paddingLeft, it.paddingTop, it.paddingRight, it.paddingBottom, it.background)
    }
    private val statusGravity = statusText.gravity
    private val actionsOrientation = actionsBar.orientation
    /**
     * The compact panel starts hidden and becomes visible only when compact mode turns on.
     */
    private val compactPanel = LinearLayout(root.context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(dp(4), dp(4), dp(4), dp(4))
        visibility = View.GONE
    }
    private val compactRow = LinearLayout(root.context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = dp(48)
    }
    private val compactActions = LinearLayout(root.context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }
    /**
     * In the key row the cancel button sits inside this frame, so the row's cell params go on the
     * frame while the padding and background go on the button.
     */
    private val compactHost = FrameLayout(root.context)

    /**
     * This is declared after the three compact layouts so they already exist when this block runs.
     * The compact panel is added after root, so it draws above it; only one of the two is visible
     * at a time.
     */
    val container = AnchoredOverlayLayout(this, root.context).apply {
        setBackgroundColor(w.b_2.a(context, R.color.keyboard_bg))
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(root, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        compactPanel.addView(compactRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        compactPanel.addView(compactActions, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)))
        addView(compactPanel, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    var allowCompact = false
    var forceExpanded = false
    /**
     * This stays 0 until the first updateCompactMode call, so a toggle click before then computes
     * 0 dp and never compacts.
     */
    private var lastWidthPx = 0
    /**
     * updateCompactMode compares against this, so views are reparented only when the mode actually
     * changes.
     */
    @JvmField var compactActive = false

    init {
        // Toggles between the compact panel and the full layout.
        panelSizeButton.setOnClickListener {
            // For example, in compact mode at 360 dp a click sets this flag to true, shouldCompact
            // becomes false and the full layout is restored.
            forceExpanded = !forceExpanded
            updateCompactMode(lastWidthPx)
        }
    }

    fun updateCompactMode(width: Int) {
        lastWidthPx = width
        // The width is truncated to whole dp: 1000 px at density 3.0 gives 333 dp, which passes
        // the 320 threshold, while 950 px gives 316, which does not.
        val dp = (width / density).toInt()
        val shouldCompact = allowCompact && !forceExpanded && dp >= 320
        if (shouldCompact != compactActive) {
            if (shouldCompact) {
                // A view may have only one parent, so each control is detached before addView;
                // otherwise addView throws IllegalStateException.
                controls.forEach { (it.parent as? ViewGroup)?.removeView(it) }
                statusText.setPadding(0, 0, 0, 0)
                statusText.gravity = Gravity.CENTER
                actionsBar.orientation = LinearLayout.HORIZONTAL
                // In the first row the pending and retry frames are fixed 48 dp squares at the
                // ends, the actions bar wraps its content, and the status text takes the remaining
                // width through weight 1.
                compactRow.addView(pendingFrame, LinearLayout.LayoutParams(dp(48), dp(48)))
                compactRow.addView(actionsBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)))
                compactRow.addView(statusText, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                compactRow.addView(retryFrame, LinearLayout.LayoutParams(dp(48), dp(48)))
                compactHost.addView(cancelButton, FrameLayout.LayoutParams(dp(48), dp(48)))
                // In the second row each cell is at least 48 dp square and every cell after the
                // first gets a 4 dp start margin. Only the mic frame stretches, through weight 1.
                val compactControls = listOf<View>(previousButton, micFrame, compactHost, backspaceButton, enterButton, panelSizeButton)
                compactControls.forEachIndexed { index, view ->
                    view.minimumWidth = dp(48)
                    view.minimumHeight = dp(48)
                    // The mic frame keeps its own padding and background, and for the cancel cell
                    // the styling goes on the button inside the host.
                    val key = if (view === compactHost) cancelButton else view
                    if (view !== micFrame) {
                        key.setPadding(dp(10), dp(10), dp(10), dp(10))
                        key.setBackgroundResource(R.drawable.key_bg)
                    }
                    val params = if (view === micFrame) LinearLayout.LayoutParams(0, dp(48), 1f)
                    else LinearLayout.LayoutParams(dp(48), dp(48))
                    if (index > 0) params.marginStart = dp(4)
                    compactActions.addView(view, params)
                }
                // Each mic-frame child is centered in a 48 dp square, except the queue badge,
                // which is sized from its text. At density 3 with 36 px text, 36 × 1.4 is 50,
                // raised to 60 (20 dp) and kept under 144.
                for (childIndex in 0 until micFrame.childCount) {
                    val child = micFrame.getChildAt(childIndex)
                    val size = if (child.id == R.id.queueBadge) {
                        maxOf(dp(20), ((child as TextView).textSize * 1.4f).roundToInt()).coerceAtMost(dp(48))
                    } else dp(48)
                    child.layoutParams = FrameLayout.LayoutParams(size, size, Gravity.CENTER)
                    if (child === queueBadge) {
                        // Half the leftover space shifts the centered badge toward the top end
                        // corner: with size 60 in a 144 px frame the overflow is 42, giving X +42
                        // (or −42 in RTL) and Y −42.
                        val overflow = (dp(48) - size) / 2f
                        queueBadge.translationX = if (container.layoutDirection == View.LAYOUT_DIRECTION_RTL) -overflow else overflow
                        queueBadge.translationY = -overflow
                    }
                }
                micFrame.findViewById<View>(R.id.btnMic)!!.setPadding(dp(8), dp(8), dp(8), dp(8))
                val retryBadge = retryFrame.findViewById<TextView>(R.id.retryBadge)!!
                val retryBadgeSize = maxOf(dp(20), (retryBadge.textSize * 1.4f).roundToInt()).coerceAtMost(dp(48))
                // The retry badge is sized by the same formula as the queue badge, but it is
                // pinned to the top end corner instead of being offset.
                retryBadge.layoutParams = FrameLayout.LayoutParams(retryBadgeSize, retryBadgeSize, Gravity.TOP or Gravity.END)
                // root is hidden rather than removed, so the views that were not moved stay in
                // place for the return to the full layout.
                root.visibility = View.GONE
                compactPanel.visibility = View.VISIBLE
            } else {
                // Removing the controls takes the cancel button out of compactHost, and clearing
                // compactActions then drops the now-empty host.
                controls.forEach { (it.parent as? ViewGroup)?.removeView(it) }
                compactActions.removeAllViews()
                actionsBar.orientation = actionsOrientation
                controlSnapshots.forEach {
                    it.view.layoutParams = it.params
                    it.view.minimumWidth = it.minimumWidth
                    it.view.minimumHeight = it.minimumHeight
                    it.view.setPadding(it.left, it.top, it.right, it.bottom)
                    // Backgrounds are restored only for these five buttons, which are exactly the
                    // ones compact mode gives key_bg.
                    if (it.view in listOf(previousButton, cancelButton, backspaceButton, enterButton, panelSizeButton)) {
                        it.view.background = it.background
                    }
                }
                // Slots are reinserted per original parent in ascending index order, so earlier
                // indices fill in first. coerceAtMost stops an index from exceeding the current
                // child count: with 3 children and a saved index of 5, the view is appended at 3.
                controlPlacements.groupBy { it.parent }.forEach { (parent, slots) ->
                    slots.sortedBy { it.index }.forEach {
                        parent.addView(it.view, it.index.coerceAtMost(parent.childCount), it.params)
                    }
                }
                statusText.gravity = statusGravity
                queueBadge.translationX = badgeTranslationX
                queueBadge.translationY = badgeTranslationY
                compactPanel.visibility = View.GONE
                root.visibility = View.VISIBLE
            }
            compactActive = shouldCompact
        }
        // The button is shown whenever compact is allowed and the width is at least 320 dp, even
        // while forceExpanded is set, so the user can switch back.
        panelSizeButton.visibility = if (allowCompact && dp >= 320) View.VISIBLE else View.GONE
        // The description and icon name the action a click would take: expand while compact,
        // otherwise compact.
        panelSizeButton.contentDescription = root.context.getString(if (shouldCompact) R.string.terminal_compact_expand else R.string.terminal_compact_show)
        z0_2.n(panelSizeButton, panelSizeButton.contentDescription)
        panelSizeButton.setImageResource(if (shouldCompact) R.drawable.ic_expand_panel else R.drawable.ic_compact_panel)
    }

    /**
     * The result is rounded to the nearest pixel; at density 2.625, 48 gives 126.
     */
    fun dp(value: Int) = (value * density).roundToInt()
    /**
     * Every control is looked up during property initialization, so a missing id throws at
     * construction.
     */
    private fun findView(id: Int): View = root.findViewById<View>(id)!!

    /**
     * The drawing rect starts in the view's own coordinates and is shifted into root's. The view
     * must be a descendant of root, or the offset call throws IllegalArgumentException.
     */
    fun rectInRoot(view: View): Rect = Rect().also {
        view.getDrawingRect(it)
        root.offsetDescendantRectToMyCoords(view, it)
    }
}
