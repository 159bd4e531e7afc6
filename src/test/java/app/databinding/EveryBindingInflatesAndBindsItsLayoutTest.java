package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.veldaren.app.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class EveryBindingInflatesAndBindsItsLayoutTest {
    private static final String[][] VIEW_BINDINGS = {
            {"communities_fragment", "ErrorStateBinding"},
            {"activity_user_onboarding", "UserOnboardingBinding"},
            {"item_bottom_sheet_community", "CommunityBottomSheetItemBinding"},
            {"lottie_on_boarding_fragment", "LottieOnBoardingFragmentBinding"},
            {"video_on_boarding_fragment", "VideoPlayerPageBinding"},
    };

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}/{1}")
    public static Collection<Object[]> layouts() throws Exception {
        List<Object[]> result = new ArrayList<>();
        Pattern tag = Pattern.compile("android:tag=\"(layout[^/]*)/(\\w+)_0\"");
        for (File dir : new File("src/main/res").listFiles((d, n) -> n.startsWith("layout"))) {
            for (File file : dir.listFiles()) {
                Matcher m = tag.matcher(new String(Files.readAllBytes(file.toPath())));
                if (m.find()) {
                    result.add(new Object[]{m.group(1), m.group(2), null});
                }
            }
        }
        for (String[] viewBinding : VIEW_BINDINGS) {
            result.add(new Object[]{"layout", viewBinding[0], viewBinding[1]});
        }
        return result;
    }

    private final String folder;
    private final String name;
    private final String viewBindingClass;

    public EveryBindingInflatesAndBindsItsLayoutTest(String folder, String name, String viewBindingClass) {
        this.folder = folder;
        this.name = name;
        this.viewBindingClass = viewBindingClass;
    }

    @Test
    public void inflatesAndBinds() throws Exception {
        if (folder.equals("layout-h690dp")) {
            RuntimeEnvironment.setQualifiers("h700dp");
        }
        int layoutId = R.layout.class.getField(name).getInt(null);
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                Robolectric.buildActivity(FragmentActivity.class).setup().get(), com.google.android.material.R.style.Theme_MaterialComponents_DayNight));
        if (viewBindingClass != null) {
            View root = inflater.inflate(layoutId, null, false);
            Object binding = Class.forName("app.databinding." + viewBindingClass).getMethod("bind", View.class).invoke(null, root);
            assertSame(root, ((androidx.viewbinding.ViewBinding) binding).getRoot());
            return;
        }
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
        assertNotNull(binding);
        for (java.lang.reflect.Field field : binding.getClass().getFields()) {
            if (View.class.isAssignableFrom(field.getType())
                    && field.getType() != com.google.android.material.tabs.TabItem.class) {
                assertNotNull(field.getName(), field.get(binding));
            }
        }
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        binding.executePendingBindings();
        assertEquals(false, binding.hasPendingBindings());
    }
}
