/*
 * A debug screen that takes the text typed into one edit field and either opens it as a URL
 * through an ACTION_VIEW intent, or passes it to buildRewardsScreen and shows the result in a
 * RewardsScreenFragment. onCreate wires the two buttons. Rendering hides the root layout and shows
 * the fragment holder. onBackPressed swaps them back when it pops the back-stack entry that the
 * render transaction added.
 */
package com.veldaren.app.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.veldaren.app.R
import app.databinding.ActivityJsonBinding
import com.veldaren.app.ui.calveno.rewardscreen.RewardsScreenFragment
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.rewards.buildRewardsScreen

class MockRewardTestingActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before either click listener is set, so both handlers can use it.
     */
    lateinit var binding: ActivityJsonBinding

    private fun onOpenUrlClick(view: View) {
        openUrl(binding.editText.text.toString())
        binding.editText.setText("")
    }

    private fun onRenderJsonClick(view: View) {
        // When buildRewardsScreen returns null, the run branch shows the invalid-JSON toast. The
        // input stays in the field, because it is cleared only when a fragment is shown.
        buildRewardsScreen(binding.editText.text.toString())?.let { rewardsCardJsonArray ->
            val bundle = Bundle().apply {
                putString("RewardCardJson", rewardsCardJsonArray)
            }
            RewardsScreenFragment().apply {
                arguments = bundle
            }.also {
                val holder = this@MockRewardTestingActivity

                binding.fragmentHolder.setViewVisibility(true)
                binding.rootLayout.setViewVisibility(false)

                // addToBackStack lets the replace be popped, so onBackPressed sees a
                // backStackEntryCount above zero and restores the form instead of closing the
                // activity.
                holder.supportFragmentManager.beginTransaction()
                    .addToBackStack("")
                    .replace(R.id.fragmentHolder, it)
                    .commit()
            }
            binding.editText.setText("")
        } ?: run {
            Toast.makeText(this, "Please enter a valid JSON", Toast.LENGTH_LONG).show()
        }


    }

    private fun openUrl(url: String) {
        // If no app can handle the VIEW intent, startActivity throws ActivityNotFoundException and
        // a toast is shown instead. onOpenUrlClick clears the field in both cases.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Please enter a valid URL", Toast.LENGTH_LONG).show()
        }
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()

            binding.fragmentHolder.setViewVisibility(false)
            binding.rootLayout.setViewVisibility(true)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJsonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.submitJsonButton.setOnClickListener(::onRenderJsonClick)
        binding.submitLinkButton.setOnClickListener(::onOpenUrlClick)
    }
}
