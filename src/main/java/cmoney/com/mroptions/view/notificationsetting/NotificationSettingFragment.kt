/*
 * Lets the user edit a list of notification conditions passed in through the arguments, shown as
 * an option list and a spot-goods list. Both lists are filtered by type from one shared mutable
 * list, so every edit replaces an entry there and then resubmits the matching list. Tapping an
 * option row opens a condition dialog whose result comes back through onOptionConditionEdited,
 * while a spot-goods edit is applied at once. Tapping back saves the whole list through the view
 * model, and the caller's listener runs and the screen closes only after the view model reports
 * that the save succeeded.
 */
package cmoney.com.mroptions.view.notificationsetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cmoney.com.mroptions.BaseFragment
import cmoney.com.mroptions.databinding.FragmentNotificationSettingBinding
import cmoney.com.mroptions.model.notification.NotificationCondition
import cmoney.com.mroptions.model.notification.NotificationType
import cmoney.com.mroptions.view.notificationsetting.condition.ConditionDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationSettingFragment: BaseFragment() {
    private var _binding: FragmentNotificationSettingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var notificationSettingChangedListener: ((List<NotificationCondition>) -> Unit)? = null
    /**
     * Holds both types of condition. Edited entries are appended and then re-sorted, so both
     * adapters see them in strategyId order.
     */
    private val notificationConditionList = mutableListOf<NotificationCondition>()
    /**
     * An option row does not change the list itself; it opens the dialog, and the edit arrives
     * later.
     */
    private val optionAdapter by lazy {
        NotificationConditionAdapter {
            showOptionConditionDialog(it)
        }
    }
    private val spotGoodsAdapter by lazy {
        NotificationConditionAdapter {
            onNotificationConditionChanged(it)
            // The list is resubmitted after the replacement so the spot-goods adapter gets the new
            // item.
            setSpotGoodsList()
        }
    }
    private val notificationSettingViewModel by viewModel<NotificationSettingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Runs once per fragment instance, so addAll starts from an empty list, and a rebuilt
            // fragment gets its conditions back from here.
            it.getParcelableArrayList<NotificationCondition>(NOTIFICATION_CONDITION_LIST_KEY)?.let { list ->
                notificationConditionList.addAll(list)
            }
        }
        // A condition dialog recreated with this screen reports its edits here again.
        (parentFragmentManager.findFragmentByTag(ConditionDialogFragment::class.simpleName) as? ConditionDialogFragment)
            ?.setOnNotificationConditionClickedListener(::onOptionConditionEdited)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNotificationSettingBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initRecyclerViews()
        // Reset every condition to its default values
        binding.returnToDefaultButton.setOnClickListener {
            // Replaces each entry with a copy rather than changing it, so the resubmitted lists
            // hold new items.
            val list = notificationConditionList.map {
                it.copy(
                    monitorValues = it.defaultValues
                )
            }
            notificationConditionList.clear()
            notificationConditionList.addAll(list)
            setOptionList()
            setSpotGoodsList()
        }
        binding.toolBar.setBackButtonOnClickListener {
            // Saving happens only here. If the update fails, no event fires, so the listener is
            // not called and the screen stays open.
            notificationSettingViewModel.updateNotificationSettings(notificationConditionList)
        }
        notificationSettingViewModel.updateCompleteEvent.observe(viewLifecycleOwner) {
            notificationSettingChangedListener?.invoke(notificationConditionList)
            activity?.onBackPressed()
        }
    }

    private fun initRecyclerViews() {
        binding.optionRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = optionAdapter
            // Turns off item animations when the lists are resubmitted.
            itemAnimator = null
        }
        setOptionList()
        binding.spotGoodsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = spotGoodsAdapter
            itemAnimator = null
        }
        setSpotGoodsList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setOptionList() {
        optionAdapter.submitList(notificationConditionList.filter { it.type == NotificationType.OPTION })
    }

    internal fun setSpotGoodsList() {
        spotGoodsAdapter.submitList(notificationConditionList.filter { it.type == NotificationType.SPOT_GOODS })
    }

    internal fun onNotificationConditionChanged(notificationCondition: NotificationCondition) {
        // Matches by strategyId; if no entry has that id, the edit is dropped. Example: ids [1, 2,
        // 3], edit of 2 → remove gives [1, 3], add gives [1, 3, 2], sort gives [1, 2, 3].
        notificationConditionList.firstOrNull { it.strategyId == notificationCondition.strategyId }?.let {
            notificationConditionList.remove(it)
            notificationConditionList.add(notificationCondition)
            if (notificationConditionList.size > 1) {
                notificationConditionList.sortBy { condition ->
                    condition.strategyId
                }
            }
        }
    }

    internal fun setOnNotificationSettingChangedListener(listener: ((List<NotificationCondition>) -> Unit)?) {
        notificationSettingChangedListener = listener
    }

    internal fun showOptionConditionDialog(notificationCondition: NotificationCondition) {
        // The tag must match the one onCreate looks up, so that a recreated screen can reconnect
        // to this dialog.
        ConditionDialogFragment.newInstance(notificationCondition, ::onOptionConditionEdited)
            .show(parentFragmentManager, ConditionDialogFragment::class.simpleName)
    }

    private fun onOptionConditionEdited(notificationCondition: NotificationCondition) {
        onNotificationConditionChanged(notificationCondition)
        // Only the option list is refreshed, because the dialog is opened only from option rows.
        setOptionList()
    }

    companion object {
        private const val NOTIFICATION_CONDITION_LIST_KEY = "notificationConditionList"
        @JvmStatic
        fun newInstance(notificationConditionList: List<NotificationCondition>, listener: (List<NotificationCondition>) -> Unit): NotificationSettingFragment {
            return NotificationSettingFragment().apply {
                arguments = Bundle().also {
                    // The list is copied into an ArrayList because putParcelableArrayList takes an
                    // ArrayList.
                    it.putParcelableArrayList(NOTIFICATION_CONDITION_LIST_KEY, ArrayList(notificationConditionList))
                }
                // The listener is kept only in this field, not in the arguments, so the More tab
                // sets it again on a fragment rebuilt from its arguments.
                setOnNotificationSettingChangedListener(listener)
            }
        }
    }
}
