/*
 * Builds the Compose UI of a screen for one collage link: open statistics, a preview from the
 * link's metadata, the shortened link (which can be copied or edited), an error line, and ways to
 * share the link. LinkDetailScreen arranges the parts. Each part fetches
 * LinkDetailsHomeScreenViewModel through viewModel(), which returns the same instance for the same
 * owner, so all parts read one shared state: the collages and ogMetadataFlow flows, plus LiveData
 * for edit mode, conversion, loading, errors and the switch prompt. Only the text being typed
 * lives in LinkDetailScreen. It is passed down to the editor and to the confirm dialog, so both
 * work on the same value. Editing goes in order: a tap on the link enters edit mode, typing
 * reports onCustomUrlChanged, the check or Done calls onCustomisedNameSubmitted, and the dialog's
 * answer goes to onCustomisedNameConfirmed.
 */
@file:JvmName("LinkDetailScreenKt")

package app.collage

import android.annotation.SuppressLint
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.analytics.ShareAction
import app.call.invite.LoadingDots
import app.calllog.copyToClipboard
import app.calllog.showShortToast
import app.contacts2.getEffectiveUrl
import app.screens.LinkDetailsHomeScreenViewModel
import app.ui.state.LinkSwitchDialogState
import app.ui.state.UrlStatus
import coil.compose.rememberImagePainter
import com.veldaren.app.R
import com.veldaren.app.data.db.CollageOGMetaData
import com.veldaren.app.ui.utils.ErrorStateInfo
import com.veldaren.app.utils.getDomainFromUrl
import com.veldaren.app.utils.shareText
import dialog.DialogContent
import dialog.DialogVisibility
import ui.spacers.ColumnSpacer
import ui.spacers.RowFillSpacer
import ui.spacers.RowSpacer
import app.ui.state.ConversionState
import theme.AppFontFamily
import theme.DialogBackground
import theme.PrimaryColor

/**
 * Shows the names of installed apps in a horizontal row. Tapping a name sends the link as plain
 * text straight to that app's package with ACTION_SEND, without going through the system chooser.
 */
@Composable
fun InstalledAppsRow(modifier: Modifier, viewModel: LinkDetailsHomeScreenViewModel = viewModel()) {
    val context = LocalContext.current
    // Starting from an empty list means nothing is drawn until the LiveData delivers apps, because
    // of the isNotEmpty check below.
    val installedApps by viewModel.installedAppsLiveData.observeAsState(emptyList())
    val reactionCollages by viewModel.collages.collectAsState()
    if (installedApps.isNotEmpty()) {
        LazyRow(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // Items are counted and looked up by index with no keys, so each entry is identified
            // by its position in the list.
            items(installedApps.size) { index ->
                val installedApp = installedApps[index]
                Text(
                    text = installedApp.appName,
                    modifier = Modifier.clickable {
                        // The collage is read from collected state when the tap happens. If the
                        // collage has not arrived yet and is null, the tap does nothing.
                        reactionCollages?.let { it.getEffectiveUrl() }?.let { link ->
                            context.startActivity(
                                Intent(Intent.ACTION_SEND)
                                    .setType("text/plain")
                                    .setPackage(installedApp.packageName)
                                    .putExtra(Intent.EXTRA_TEXT, link)
                            )
                        }
                    }
                )
            }
        }
    }
}

/**
 * Edit-mode text field for the customisable part of the link. The field is controlled: it shows
 * the textFieldValue owned by the caller and reports each change through onValueChanged. The value
 * is submitted either with the trailing check icon or with the keyboard's Done action.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun EditableCustomizedLinkBox(
    textFieldValue: TextFieldValue,
    onValueChanged: (TextFieldValue) -> Unit,
    viewModel: LinkDetailsHomeScreenViewModel = viewModel()
) {
    val conversionState by viewModel.state.observeAsState(ConversionState.INITIAL)
    // The loadingLiveData value is used directly as the enabled flag: true allows submitting. It
    // defaults to true until the first emission, so submitting is possible right away.
    val isSubmitEnabled by viewModel.loadingLiveData.observeAsState(true)
    val keyboardController = LocalSoftwareKeyboardController.current
    // remember keeps one FocusRequester across recompositions, so the request in the
    // LaunchedEffect below targets the requester that is attached to the field.
    val focusRequester = remember { FocusRequester() }
    Spacer(modifier = Modifier.width(16.dp))
    TextField(
        value = textFieldValue,
        onValueChange = onValueChanged,
        modifier = Modifier
            .focusRequester(focusRequester)
            .fillMaxWidth()
            .border(1.dp, Color.White, RoundedCornerShape(8.dp)),
        textStyle = TextStyle(
            color = Color.White.copy(alpha = 0.4f),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontFamily,
            lineHeight = 24.sp
        ),
        trailingIcon = {
            if (conversionState == ConversionState.CONVERTING) {
                // While a conversion is running, the check icon is replaced by a spinner. Nothing
                // can be submitted through the icon until the state changes.
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp, 24.dp),
                    color = Color.White,
                    strokeWidth = 3.dp
                )
            } else {
                // When submitting is disabled, the icon stays visible but is drawn at 0.2 alpha
                // and its clickable is turned off.
                Image(
                    painter = painterResource(R.drawable.ic_check_share_activity),
                    contentDescription = "",
                    modifier = Modifier
                        .background(Color.Transparent)
                        .padding(end = 16.dp)
                        .clickable(enabled = isSubmitEnabled) {
                            // Submits the value the caller passed in, which is the latest text
                            // once the parent has recomposed, and then hides the keyboard.
                            viewModel.onCustomisedNameSubmitted(textFieldValue)
                            keyboardController?.hide()
                        },
                    alpha = if (isSubmitEnabled) 1f else 0.2f
                )
            }
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = {
            if (isSubmitEnabled) {
                // Unlike the icon, Done hides the keyboard even when submitting is disabled. Only
                // the submit call depends on the flag.
                viewModel.onCustomisedNameSubmitted(textFieldValue)
            }
            keyboardController?.hide()
        }),
        singleLine = true,
        shape = RoundedCornerShape(8.dp),
        colors = TextFieldDefaults.textFieldColors(
            cursorColor = Color.White,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent
        )
    )
    // Open the keyboard on the field as soon as it is shown
    LaunchedEffect(Unit) {
        // The key is Unit, so this runs once each time the editor enters composition.
        // CustomizedLinkBox drops the editor when edit mode ends, so every new entry into edit
        // mode asks for focus again.
        focusRequester.requestFocus()
    }
}

/**
 * Shows a warning icon and the error text, aligned to the end of the row, whenever the view model
 * reports a UrlStatus other than NONE.
 */
@Composable
fun LinkErrorRow(viewModel: LinkDetailsHomeScreenViewModel = viewModel()) {
    val errorStateInfo by viewModel.errorStateLiveData.observeAsState(ErrorStateInfo())
    // When the status is NONE the whole row is left out, so it takes no space under the link box.
    if (errorStateInfo.errorState != UrlStatus.NONE) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_warning),
                contentDescription = "warning",
                modifier = Modifier
                    .height(18.dp)
                    .wrapContentWidth(),
                tint = Color(0xFFFF4757)
            )
            // The text is the info string from the view model, shown unchanged in the same red as
            // the icon.
            Text(
                text = errorStateInfo.info,
                modifier = Modifier.padding(start = 8.dp),
                color = Color(0xFFFF4757),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily,
                lineHeight = 18.sp
            )
        }
    }
}

/**
 * Share area made of a label, the installed-apps row and the Share button. The whole area is
 * hidden while the link is being edited.
 */
@Composable
fun ShareViaSection(viewModel: LinkDetailsHomeScreenViewModel = viewModel()) {
    val isEditMode by viewModel.modifiedUrlBoxLiveData.observeAsState(false)
    if (!isEditMode) {
        Text(
            text = stringResource(R.string.label_share_via),
            modifier = Modifier.padding(start = 20.dp),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFontFamily,
            lineHeight = 22.sp
        )
        Spacer(
            modifier = Modifier
                .height(14.dp)
                .background(Color.Transparent)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives the apps row all the width left after the 32dp spacer and the Share
            // button, and the LazyRow scrolls inside that width.
            Surface(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
            ) {
                InstalledAppsRow(modifier = Modifier.fillMaxWidth())
            }
            RowSpacer(32.dp)
            ShareButton(modifier = Modifier.height(50.dp))
        }
    }
    // This spacer is outside the edit-mode check, so the 24dp bottom gap stays in both modes.
    Spacer(modifier = Modifier.height(24.dp))
}

/**
 * Shows two statistic chips pushed to the right edge: how often the collage was opened and how
 * many users opened it.
 */
@SuppressLint("UnusedTransitionTargetStateParameter")
@Composable
fun LinkStatistics(viewModel: LinkDetailsHomeScreenViewModel = viewModel()) {
    val collage by viewModel.collages.collectAsState()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(end = 20.dp)
            .background(Color.Transparent)
    ) {
        // The fill spacer takes all free width on the left, which moves both chips to the end of
        // the row.
        RowFillSpacer(1f)
        // These chips collect the collage as state, so they refresh whenever it changes. They stay
        // empty until the collage arrives.
        StatisticChip(
            iconRes = R.drawable.ic_eye,
            text = collage?.openCount?.toString() ?: "",
            textColor = Color.White,
            backgroundColor = Color.White.copy(alpha = 0.2f),
            modifier = Modifier.height(40.dp)
        )
        RowSpacer(10.dp)
        StatisticChip(
            iconRes = R.drawable.ic_user,
            text = collage?.openUsersCount?.toString() ?: "",
            textColor = Color.White,
            backgroundColor = Color.White.copy(alpha = 0.2f),
            modifier = Modifier.height(40.dp)
        )
    }
}

/**
 * Pill-shaped chip with an 18dp icon next to the given text. Colours and outer size come from the
 * caller.
 */
@Composable
fun StatisticChip(
    iconRes: Int,
    text: String,
    textColor: Color,
    backgroundColor: Color,
    modifier: Modifier
) {
    // The rounded background is chained after the caller's modifier, so a size set by the caller,
    // such as the 40dp height, also sets the size of the pill.
    Row(
        modifier = modifier.background(backgroundColor, RoundedCornerShape(20.dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 14.dp, top = 10.dp, end = 8.dp, bottom = 10.dp)
                .width(18.dp)
                .height(18.dp)
        )
        Text(
            text = text,
            modifier = Modifier.padding(top = 8.dp, end = 14.dp, bottom = 8.dp),
            color = textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp
        )
    }
}

/**
 * Top-level screen. From top to bottom it shows the statistics, then a scrollable centred block
 * (preview, link box, error row), then the share section at the bottom. The confirm dialog is
 * layered over all of it.
 */
@Composable
fun LinkDetailScreen(viewModel: LinkDetailsHomeScreenViewModel = viewModel()) {
    val ogMetaData by viewModel.ogMetadataFlow.collectAsState()
    // The typed text is held here with remember and not in the view model. It lasts across
    // recompositions while the screen stays composed, and it lets both the editor and the dialog
    // callback use the same value.
    var textFieldValue by remember { mutableStateOf(TextFieldValue()) }
    // The conversion state is observed here only to decide whether edits are passed on to the view
    // model.
    val conversionState by viewModel.state.observeAsState(ConversionState.INITIAL)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(PrimaryColor)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            ColumnSpacer(18.dp)
            LinkStatistics()
            ColumnSpacer(50.dp)
            // weight(1f) makes this box fill the height between the statistics and the share
            // section. verticalScroll lets a tall preview scroll instead of pushing the share
            // section off screen.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
                    .padding(horizontal = 20.dp, vertical = 8.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                Column(modifier = Modifier.align(Alignment.Center)) {
                    OgMetaDataPreview(ogMetaData)
                    // The local field is always updated, even during a conversion, so the text
                    // shown always matches what the user typed.
                    CustomizedLinkBox(
                        textFieldValue = textFieldValue,
                        onValueChanged = { newTextFieldValue ->
                            textFieldValue = newTextFieldValue
                            // Edits are not forwarded while a conversion is running
                            if (conversionState != ConversionState.CONVERTING) {
                                // textFieldValue has already been replaced by the new value here,
                                // so the view model receives the edit that was just made.
                                viewModel.onCustomUrlChanged(textFieldValue)
                            }
                        }
                    )
                    ColumnSpacer(16.dp)
                    LinkErrorRow()
                }
            }
            ShareViaSection()
        }
        // The dialog is the last child of the Box, so it is drawn above the screen content. The
        // view model receives the user's choice together with the current typed text.
        ConfirmSwitchDialog(onClickDialogButton = { confirmed ->
            viewModel.onCustomisedNameConfirmed(confirmed, textFieldValue)
        })
    }
}

/**
 * Shows the switch prompt as a dialog aligned to the bottom centre, visible whenever
 * linkSwitchPrompt has isVisible set. Dismissing the dialog reports false, the same as pressing
 * No.
 */
@Composable
fun ConfirmSwitchDialog(
    onClickDialogButton: (Boolean) -> Unit,
    viewModel: LinkDetailsHomeScreenViewModel = viewModel()
) {
    val switchDialogState by viewModel.linkSwitchPrompt.observeAsState(LinkSwitchDialogState())
    DialogContent(
        color = DialogBackground,
        alignment = Alignment.BottomCenter,
        state = if (switchDialogState.isVisible) DialogVisibility.SHOW else DialogVisibility.DISMISS,
        onDismiss = { onClickDialogButton(false) }
    ) {
        ConfirmSwitchDialogContent(switchDialogState.textDescription, onClickDialogButton)
    }
}

/**
 * White rounded card with the description from the view model, a fixed confirm question, and a No
 * button on the left and a Yes button on the right. They call the callback with false and true.
 */
@Composable
fun ConfirmSwitchDialogContent(textDescription: String, onClickDialogButton: (Boolean) -> Unit) {
    Column(
        modifier = Modifier
            .background(Color.White, RoundedCornerShape(10.dp))
            .padding(start = 20.dp, top = 16.dp, end = 20.dp)
            .fillMaxWidth()
    ) {
        Text(
            text = textDescription,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFontFamily
        )
        ColumnSpacer(8.dp)
        Text(
            text = stringResource(R.string.label_confirm_switch),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 24.dp)
        ) {
            // No is drawn as a flat button, with no elevation and an unspecified background, next
            // to the filled Yes button.
            Button(
                onClick = { onClickDialogButton(false) },
                elevation = null,
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Unspecified),
                contentPadding = PaddingValues(horizontal = 44.dp, vertical = 12.dp)
            ) {
                Text(text = "No")
            }
            // The fill spacer pushes the two buttons to opposite edges of the row.
            RowFillSpacer(1f)
            Button(
                onClick = { onClickDialogButton(true) },
                shape = RoundedCornerShape(6.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFF306DCD),
                    contentColor = Color.White
                ),
                contentPadding = PaddingValues(horizontal = 44.dp, vertical = 12.dp)
            ) {
                Text(text = "Yes")
            }
        }
    }
}

/**
 * Shows either the editable field or a read-only row with the link and a copy icon, depending on
 * the view model's edit-mode flag.
 */
@Composable
fun CustomizedLinkBox(
    textFieldValue: TextFieldValue,
    onValueChanged: (TextFieldValue) -> Unit,
    viewModel: LinkDetailsHomeScreenViewModel = viewModel()
) {
    val context = LocalContext.current
    val isEditMode by viewModel.modifiedUrlBoxLiveData.observeAsState(false)
    val collage by viewModel.collages.collectAsState()
    if (isEditMode) {
        EditableCustomizedLinkBox(textFieldValue, onValueChanged)
    } else {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .background(Color.White, RoundedCornerShape(8.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RowSpacer(16.dp)
            // Fixed part of the link in full colour, editable path faded
            val linkText = buildAnnotatedString {
                withStyle(SpanStyle(color = PrimaryColor)) {
                    append(collage?.modifiedUrlAuthority ?: "")
                }
                withStyle(SpanStyle(color = PrimaryColor.copy(alpha = 0.5f))) {
                    append(collage?.modifiedUrlCustomisablePath ?: "")
                }
            }
            Text(
                text = linkText,
                modifier = Modifier
                    .weight(1f)
                    .clickable {
                        // Whether the link may be edited is checked at tap time. If canEditLink
                        // returns false, the tap is ignored and the row stays read-only.
                        if (viewModel.canEditLink()) {
                            viewModel.setModifiedUrlBoxState(true)
                        }
                    },
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Icon(
                painter = painterResource(R.drawable.ic_copy_link),
                contentDescription = stringResource(R.string.label_copy),
                modifier = Modifier
                    .background(Color.Transparent)
                    .padding(start = 4.dp, end = 16.dp)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // The collage is read from the flow's current value when the icon is
                        // clicked. A null collage skips copying, the toast and the analytics call.
                        viewModel.collages.value?.let { it.getEffectiveUrl() }?.let { link ->
                            copyToClipboard(context, link, "sharefy_link")
                            val message = context.getString(R.string.label_link_copied)
                            context.showShortToast(message)
                            // The PASTE label and -1 are passed as given to onLinkShared, to
                            // record the copy.
                            viewModel.onLinkShared(ShareAction.PASTE.label, -1)
                        }
                    },
                tint = PrimaryColor
            )
        }
    }
}

/**
 * Filled Share button. A click first reports analytics, then checks for a special URL, then opens
 * the system share sheet with the link.
 */
@Composable
fun ShareButton(modifier: Modifier, viewModel: LinkDetailsHomeScreenViewModel = viewModel()) {
    val context = LocalContext.current
    val colors = ButtonDefaults.buttonColors(backgroundColor = PrimaryColor, contentColor = Color.White)
    TextButton(
        onClick = {
            val contentUrl = viewModel.collages.value?.contentUrl ?: "Null"
            val shareLink = viewModel.collages.value?.let { it.getEffectiveUrl() } ?: "Null"
            viewModel.onLinkSharedWithDetails(
                contentUrl,
                shareLink,
                viewModel.collages.value?.contentUrl.orEmpty().getDomainFromUrl()
            )
            viewModel.collages.value?.contentUrl?.let { viewModel.checkAndPushSpecialUrlMatchedEvent(it) }
            val chooserTitle = context.getString(R.string.app_chooser_title)
            viewModel.collages.value?.let { it.getEffectiveUrl() }?.let { link ->
                shareText(
                    context,
                    chooserTitle,
                    link
                )
            }
        },
        modifier = modifier,
        colors = colors
    ) {
        Text(text = "Share")
    }
}

/**
 * Shows loading dots until metadata arrives. After that it shows a centred image, title and
 * description for the link, with each text cut to one ellipsized line.
 */
@Composable
fun OgMetaDataPreview(ogMetaData: CollageOGMetaData?) {
    if (ogMetaData == null) {
        LoadingDots()
    } else {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = rememberImagePainter(ogMetaData.image),
                contentDescription = null,
                modifier = Modifier
                    .size(100.dp, 100.dp)
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop
            )
            ColumnSpacer(16.dp)
            // A missing title or description is shown as an empty string, so the column keeps the
            // same layout either way.
            Text(
                text = ogMetaData.title ?: "",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            ColumnSpacer(8.dp)
            Text(
                text = ogMetaData.description ?: "",
                color = Color(0xFF666666),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 21.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            ColumnSpacer(28.dp)
        }
    }
}
