package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.veldaren.app.R
import com.veldaren.app.ui.views.QTextView

class BackupIntroPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_backup_intro_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val page = requireArguments().getInt("page")
        view.findViewById<QTextView>(R.id.pageTitle).text = resources.getStringArray(R.array.backup_intro_titles)[page]
        view.findViewById<QTextView>(R.id.pageDescription).text = resources.getStringArray(R.array.backup_intro_descriptions)[page]
    }

    companion object {
        fun newInstance(page: Int) = BackupIntroPageFragment().apply {
            arguments = Bundle().apply { putInt("page", page) }
        }
    }
}
