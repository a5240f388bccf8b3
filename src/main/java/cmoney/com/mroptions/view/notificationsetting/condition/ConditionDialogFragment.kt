/*
 * Lets the user pick, from a non-cancelable dialog of check boxes, which values of a notification
 * condition are monitored. The condition arrives through newInstance's arguments, and the fragment
 * keeps an edited copy that each check-box click replaces before resubmitting the whole list. Only
 * the dismiss button returns that copy to the listener, and the copy is written to the saved
 * state.
 */
package cmoney.com.mroptions.view.notificationsetting.condition

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import cmoney.com.mroptions.databinding.DialogNotificationConditionBinding
import cmoney.com.mroptions.model.notification.NotificationCondition
import kotlin.Pair

class ConditionDialogFragment: DialogFragment() {

    /**
     * Null until onCreate reads it, and stays null if neither bundle holds it; in that case the
     * list is empty and dismissing reports nothing.
     */
    private var notificationCondition: NotificationCondition? = null
    private var _binding: DialogNotificationConditionBinding? = null
    private var onNotificationConditionClickListener: ((NotificationCondition) -> Unit)? = null

    /**
     * Created on first use in onViewCreated and kept for the fragment's life, so a recreated view
     * reuses the same adapter.
     */
    private val adapter by lazy {
        ConditionAdapter { value: Int, isChecked: Boolean ->
            setMonitorValueList(value, isChecked)
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    companion object {
        private const val NOTIFICATION_CONDITION_KEY = "notificationCondition"
        fun newInstance(
            notificationCondition: NotificationCondition,
            listener: ((NotificationCondition) -> Unit)
        ) = ConditionDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable(NOTIFICATION_CONDITION_KEY, notificationCondition)
            }
            setOnNotificationConditionClickedListener(listener)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog recreated after a configuration change resumes from the copy it had edited.
        (savedInstanceState ?: arguments)?.let {
            notificationCondition = it.getParcelable(NOTIFICATION_CONDITION_KEY)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(NOTIFICATION_CONDITION_KEY, notificationCondition)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogNotificationConditionBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back presses and outside touches can't close the dialog, so within this fragment the
        // dismiss button is the only exit and the only place the edited condition is reported.
        isCancelable = false
        binding.apply {
            dismissButton.setOnClickListener {
                this@ConditionDialogFragment.notificationCondition?.let { notification ->
                    onNotificationConditionClickListener?.invoke(notification)
                }
                dismiss()
            }
            conditionRecyclerView.layoutManager = LinearLayoutManager(context)
            conditionRecyclerView.adapter = adapter
            setAdapter()
        }
    }

    override fun onResume() {
        super.onResume()
        // System metrics give the full display size, so a 1080 by 2400 pixel screen yields a 972
        // by 1920 dialog; this runs in onResume, once the dialog's window exists.
        val xWidth = Resources.getSystem().displayMetrics.widthPixels
        val layoutParams: WindowManager.LayoutParams? = dialog?.window?.attributes
        layoutParams?.width = xWidth * 9 / 10
        layoutParams?.height = Resources.getSystem().displayMetrics.heightPixels * 8 / 10
        dialog?.window?.attributes = layoutParams
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setAdapter() {
        adapter.submitList(
            notificationCondition?.allValues?.map {
                Pair(it, notificationCondition?.monitorValues?.contains(it) == true)
            }?.sortedByDescending { it.first }.orEmpty()
        )
    }

    private fun setMonitorValueList(value: Int, isChecked: Boolean) {
        notificationCondition?.let { notification ->
            val list = notification.monitorValues.toMutableList().apply {
                if (isChecked) {
                    add(value)
                } else {
                    remove(value)
                }
            }
            // monitorValues keeps click order, but the resubmitted list is rebuilt from allValues,
            // so the rows stay sorted and only the row whose check state changed is rebound.
            notificationCondition = notification.copy(monitorValues = list)
            setAdapter()
        }
    }

    /**
     * The listener lives only in this instance, so the host sets it again on a dialog that the
     * fragment manager recreated.
     */
    internal fun setOnNotificationConditionClickedListener(listener: (NotificationCondition) -> Unit) {
        this.onNotificationConditionClickListener = listener
    }
}
