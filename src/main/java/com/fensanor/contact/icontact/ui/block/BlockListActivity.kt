package com.fensanor.contact.icontact.ui.block

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapter
import app.util.ActionHandler
import com.fensanor.contact.icontact.BaseActivity
import com.fensanor.contact.icontact.R
import model.BlockedNumber
import telephony.TelephonyUtils

/**
 * The numbers blocked on the device (BlockedNumberContract, readable by the default phone app);
 * restore on a row unblocks it (ActionHandler kind 15).
 */
class BlockListActivity : BaseActivity() {

    /** The views of activity_block_list. */
    class Binding(val root: View, val list: RecyclerView, val empty: View)

    lateinit var binding: Binding

    /** The rows shown; restore removes from it. */
    val arrBlock = ArrayList<BlockedNumber>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_block_list)
        binding = Binding(findViewById(R.id.l_block), findViewById(R.id.rv_block), findViewById(R.id.tv_empty))
        findViewById<View>(R.id.tv_back).setOnClickListener { finish() }
        arrBlock.addAll(TelephonyUtils.getBlockedNumbers(this))
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = ItemAdapter(arrBlock, ActionHandler(this, 15))
        onBlockListChanged()
    }

    /** Shows the empty text when no number is left. */
    fun onBlockListChanged() {
        TelephonyUtils.setVisible(binding.empty, arrBlock.isEmpty())
    }
}
