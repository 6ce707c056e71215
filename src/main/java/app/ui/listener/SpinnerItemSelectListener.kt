// The popup's drop-down list and its selection toggle are package-private in appcompat
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.listener

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import androidx.appcompat.widget.ListPopupWindow
import com.lantarix.voicekeyboard.feature.vocabulary.VocabularyActivity

/**
 * A kind of 0 makes target a ListPopupWindow, and any other value makes it a VocabularyActivity; a
 * mismatched target fails its cast only when an item is selected.
 */
class SpinnerItemSelectListener(private val kind: Int, private val target: Any) : AdapterView.OnItemSelectedListener {

  override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    when (kind) {
      // A position of -1 means no item, so the selection stays hidden.
      0 -> if (position != -1) {
        // Show the list selection again once an item is selected
        (target as ListPopupWindow).mDropDownList?.setListSelectionHidden(false)
      }
      else -> {
        val activity = target as VocabularyActivity
        // Reselecting the current section does nothing, which keeps focus and scroll position.
        if (position != activity.sectionIndex) {
          activity.currentFocus?.clearFocus()
          val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
          imm.hideSoftInputFromWindow(activity.spinner.windowToken, 0)

          // The new index is stored before refreshing, and the list returns to its top so the new
          // section starts at its first item.
          activity.sectionIndex = position
          activity.refreshSection()
          activity.recycler.scrollToPosition(0)
        }
      }
    }
  }

  override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
