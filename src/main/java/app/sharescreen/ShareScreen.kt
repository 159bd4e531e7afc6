/*
 * Builds the Compose UI of a screen that takes a pasted link, has ShareScreenViewModel convert it,
 * and then offers the result for copying, customising and sharing. shareScreen stacks the header
 * bar, a scrolling body, shareSection at the bottom and the switch dialog as an overlay. The body
 * is chosen from screenMode and LinkConversionState.state. Nearly every child gets the view model
 * through viewModel(), so in one owner they all observe the same LiveData and send user actions
 * back through its methods. The only local state of consequence is customLinkInput in shareScreen,
 * which holds the edited link until the switch dialog hands it back to the view model.
 */
package app.sharescreen

import android.annotation.SuppressLint
import android.content.Intent
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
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
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberImagePainter
import com.airbnb.lottie.LottieAnimationView
import com.veldaren.app.R
import com.veldaren.app.networking.OGMetadata
import com.veldaren.app.ui.utils.ErrorStateInfo
import com.veldaren.app.ui.utils.LinkConversionState
import com.veldaren.app.utils.getDomainFromUrl
import com.veldaren.app.utils.shareText
import app.calllog.copyToClipboard
import app.calllog.showLongToast
import app.calllog.showShortToast
import app.analytics.ShareAction
import api.ApiResult
import app.call.invite.LoadingDots
import dialog.DialogContent
import dialog.DialogVisibility
import ui.spacers.ColumnSpacer
import ui.spacers.RowFillSpacer
import ui.spacers.RowSpacer
import theme.AppFontFamily
import theme.DialogBackground
import theme.PrimaryColor
import theme.ProgressBackground
import app.ui.state.ClipboardSource
import app.ui.state.ConversionState
import app.ui.state.LinkSwitchDialogState
import app.ui.state.ScreenMode
import app.ui.state.SwitchState
import app.ui.state.UploadState
import app.ui.state.UrlStatus

/** Shows the confirm-switch dialog body. */
@Composable
fun showConfirmSwitchDialog(textDescription: String, onClickDialogButton: (Boolean) -> Unit) {
    // White rounded sheet with the caller's description, a fixed confirmation line and a No/Yes
    // row; it is the content that customDialog shows.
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
            // "No" reports false. customDialog also reports false on dismiss, so closing the sheet
            // and pressing No look the same to the caller.
            Button(
                onClick = { onClickDialogButton(false) },
                elevation = null,
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Unspecified),
                contentPadding = PaddingValues(horizontal = 44.dp, vertical = 12.dp)
            ) {
                Text(text = "No")
            }

            // Takes the free width between the two buttons so that they sit at opposite edges of
            // the row.
            RowFillSpacer(1f)

            // "Yes" reports true, and only this button gets the filled, rounded style.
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

/** Plays the convert button Lottie animation for the given switch state. */
@Composable
fun convertButtonAnimation(convertButtonState: SwitchState, modifier: Modifier) {
    // The factory runs once to create the Lottie view. The update block runs again whenever
    // convertButtonState changes, so each change sets a new speed and restarts playback.
    AndroidView(
        factory = { ctx -> LottieAnimationView(ctx) },
        modifier = modifier,
        update = { lottieView ->
            when (convertButtonState) {
                // INITIAL plays at speed 0, so the view holds still when the screen first appears.
                SwitchState.INITIAL -> lottieView.speed = 0f
                else -> lottieView.speed = when (convertButtonState) {
                    SwitchState.ENABLE -> 1f
                    SwitchState.DISABLE -> -1f
                    else -> 0f
                }
            }
            lottieView.playAnimation()
        }
    )
}

/** Converted link row with a copy action, or the editable link box while the link is being edited. */
@Composable
fun linkTextField(
    textFieldValue: TextFieldValue,
    onValueChanged: (TextFieldValue) -> Unit,
    viewModel: ShareScreenViewModel = viewModel()
) {
    val context = LocalContext.current
    val isProUser = viewModel.isProUser
    // The initial value stands in until the LiveData emits, so the first frame is treated as an
    // INITIAL upload.
    val linkConversionState by viewModel.linkConversionStateLive.observeAsState(LinkConversionState(UploadState.INITIAL))
    val isEditingLink by viewModel.modifiedUrlBoxStateLive.observeAsState(false)
    // The result is a nullable Boolean because customisedLink can be null, and the check below
    // compares with true so that both null and false pick the fallback.
    val hasCustomised = linkConversionState.customisedLink?.isNotBlank()
    // The link that the copy icon puts on the clipboard is the customised link when it has
    // non-blank text, otherwise modifiedUrl. For example, a customised link of " " falls back to
    // modifiedUrl.
    val customisedLink = if (hasCustomised == true) {
        linkConversionState.customisedLink
    } else {
        linkConversionState.modifiedUrl
    }

    // Pro users always get the editable box here, whatever the upload state. Other users get it
    // while they edit the link.
    if (isProUser || isEditingLink) {
        editableLinkBox(
            textFieldValue = textFieldValue,
            onValueChanged = onValueChanged
        )
    } else {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .background(Color.White, RoundedCornerShape(8.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(16.dp))
            // After a successful conversion the link is split into two styled spans. In the other
            // upload states only the plain modified URL is shown.
            if (linkConversionState.state == UploadState.SUCCESS) {
                // The authority is drawn in full PrimaryColor and the customisable path at half
                // alpha, which marks the part the user may edit. A null part is left out, and if
                // both are null the text is empty.
                val styledLink = buildAnnotatedString {
                    withStyle(SpanStyle(color = PrimaryColor)) {
                        val authority = linkConversionState.modifiedUrlAuthority
                        if (authority != null) {
                            append(authority)
                        }
                    }
                    withStyle(SpanStyle(color = PrimaryColor.copy(alpha = 0.5f))) {
                        val path = linkConversionState.modifiedUrlCustomisablePath
                        if (path != null) {
                            append(path)
                        }
                    }
                }
                Text(
                    text = styledLink,
                    modifier = Modifier
                        .weight(1f)
                        .clickable(enabled = viewModel.isLinkCustomisable) {
                            viewModel.setModifiedUrlBoxState(true)
                        },
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFontFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            } else {
                val displayUrl = linkConversionState.modifiedUrl?.removePrefix("https://")
                if (displayUrl != null) {
                    Text(
                        text = displayUrl,
                        modifier = Modifier.weight(1f),
                        color = PrimaryColor,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFontFamily,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            // The copy icon is present in every non-editing state, whether or not any link text
            // was drawn.
            Icon(
                painter = painterResource(R.drawable.ic_copy_link),
                contentDescription = stringResource(R.string.label_copy),
                modifier = Modifier
                    .background(Color.Transparent)
                    .padding(start = 4.dp, end = 16.dp)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // Nothing happens when the chosen link is null. Otherwise the link goes to
                        // the clipboard, a long toast confirms it, and a share event is recorded.
                        customisedLink?.let { link ->
                            copyToClipboard(context, link, "sharefy_link")
                            val message = context.getString(R.string.label_link_copied)
                            context.showLongToast(message)
                            // The copy is tracked as a PASTE share action with -1 as the second
                            // argument.
                            viewModel.trackLinkShared(ShareAction.PASTE.label, -1)
                        }
                    },
                tint = PrimaryColor
            )
        }
    }
}

/** Button that shares the converted link through the app chooser. */
@Composable
fun linkShareActions(
    modifier: Modifier,
    linkConversionState: LinkConversionState,
    viewModel: ShareScreenViewModel = viewModel()
) {
    val context = LocalContext.current
    // The button is enabled in every state, but only SUCCESS, WARNING and a 403 API error lead to
    // a share. All other states ignore the click.
    TextButton(
        onClick = {
            when (linkConversionState.state) {
                // In each sharing branch, the share is tracked with the original link's domain and
                // a pasted event before the system chooser opens. The text shared is the
                // customised link, or modifiedUrl when that is blank.
                UploadState.SUCCESS -> {
                    viewModel.trackLinkSharedWithDomain(
                        originalLink = linkConversionState.originalUrl,
                        convertedLink = linkConversionState.customisedLink.ifBlank { linkConversionState.modifiedUrl },
                        domain = linkConversionState.originalUrl.getDomainFromUrl()
                    )
                    viewModel.trackLinkPasted(linkConversionState.originalUrl)
                    val title = context.getString(R.string.app_chooser_title)
                    shareText(context, title, linkConversionState.customisedLink.ifBlank { linkConversionState.modifiedUrl })
                }

                // WARNING shares exactly as SUCCESS does.
                UploadState.WARNING -> {
                    viewModel.trackLinkSharedWithDomain(
                        originalLink = linkConversionState.originalUrl,
                        convertedLink = linkConversionState.customisedLink.ifBlank { linkConversionState.modifiedUrl },
                        domain = linkConversionState.originalUrl.getDomainFromUrl()
                    )
                    viewModel.trackLinkPasted(linkConversionState.originalUrl)
                    val title = context.getString(R.string.app_chooser_title)
                    shareText(context, title, linkConversionState.customisedLink.ifBlank { linkConversionState.modifiedUrl })
                }

                // An API error leads to a share only when the response is an ApiResult.Error with
                // status 403 (isForbiddenState). Any other error code leaves the click without
                // effect.
                UploadState.API_ERROR -> {
                    if (linkConversionState.isForbiddenState()) {
                        viewModel.trackLinkSharedWithDomain(
                            originalLink = linkConversionState.originalUrl,
                            convertedLink = linkConversionState.customisedLink.ifBlank { linkConversionState.modifiedUrl },
                            domain = linkConversionState.originalUrl.getDomainFromUrl()
                        )
                        viewModel.trackLinkPasted(linkConversionState.originalUrl)
                        val title = context.getString(R.string.app_chooser_title)
                        shareText(context, title, linkConversionState.customisedLink.ifBlank { linkConversionState.modifiedUrl })
                    }
                }

                else -> {
                }
            }
        },
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(backgroundColor = PrimaryColor, contentColor = Color.White)
    ) {
        Text(text = "Share")
    }
}

/** Preview card for link metadata. */
@Composable
fun linkPreviewCard(ogMetadata: OGMetadata?, showUrl: Boolean = true) {
    // While no metadata has arrived, animated dots take the place of the whole card.
    if (ogMetadata == null) {
        LoadingDots()
    } else {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val image = ogMetadata.image
            // Coil loads the metadata image into a 100dp square, cropped to fill it and clipped to
            // rounded corners.
            Image(
                painter = rememberImagePainter(image),
                contentDescription = null,
                modifier = Modifier
                    .size(100.dp, 100.dp)
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop
            )
            ColumnSpacer(16.dp)
            // The title, description and URL each stay on one unwrapped line and end in an
            // ellipsis when too long. A null field shows as empty text but keeps its spacing.
            Text(
                ogMetadata.title ?: "",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            ColumnSpacer(8.dp)
            Text(
                ogMetadata.description ?: "",
                color = Color(0xFF666666),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 21.sp,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            ColumnSpacer(28.dp)
            // shareScreen passes false here while the upload is still INITIAL, so the URL line and
            // its bottom spacer only appear once conversion has begun.
            if (showUrl) {
                Text(
                    text = ogMetadata.url ?: "",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
                ColumnSpacer(22.dp)
            }

        }
    }
}

/** Paste link hint row. */
@Composable
fun pasteLinkHint(hintState: ClipboardSource) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp)
    ) {
        // DEFAULT shows a 24dp lamp icon. Any other value shows an 18dp green checkmark.
        // shareScreen never composes this row for NONE.
        if (hintState == ClipboardSource.DEFAULT) {
            Image(
                painter = painterResource(id = R.drawable.ic_lamp_hint),
                contentDescription = null,
                modifier = Modifier
                    .height(24.dp)
                    .width(24.dp)
            )
        } else {
            Image(
                painter = painterResource(id = R.drawable.ic_checkmark_green),
                contentDescription = null,
                modifier = Modifier
                    .height(18.dp)
                    .width(18.dp)
            )
        }
        Text(
            text = stringResource(R.string.label_paste_link_hint),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center
        )
    }
}

/** The whole share screen. */
@Composable
fun shareScreen(
    onBackPress: () -> Unit,
    onFinish: () -> Unit,
    viewModel: ShareScreenViewModel = viewModel()
) {
    // Each observeAsState default below is what the first frame uses until its LiveData has a
    // value.
    val screenMode by viewModel.screenModeLive.observeAsState(ScreenMode.NORMAL_MODE)
    val linkConversionState by viewModel.linkConversionStateLive.observeAsState(LinkConversionState(UploadState.INITIAL))
    // The URL typed or pasted into the input field lives in the view model, not in this
    // composable.
    val customUrlInput by viewModel.customUrlInputLive.observeAsState(TextFieldValue("", TextRange.Zero))
    val ogMetadata by viewModel.ogMetadataLive.observeAsState()
    val clipboardState by viewModel.clipboardStateLive.observeAsState(null)
    val hintState by viewModel.hintStateLive.observeAsState(ClipboardSource.NONE)
    val showPreview by viewModel.linkPreviewVisibleLive.observeAsState(false)
    val context = LocalContext.current
    // Holds the user's edit of the converted link across recompositions. It feeds linkTextField
    // and is read again when the switch dialog reports a choice.
    var customLinkInput by remember { mutableStateOf(TextFieldValue()) }
    // The conversion state here is separate from linkConversionState.state. It gates edits to
    // customLinkInput and the spinner in editableLinkBox.
    val conversionState by viewModel.conversionStateLive.observeAsState(ConversionState.INITIAL)

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        color = PrimaryColor
    ) {
        Column {
            ColumnSpacer(18.dp)
            linkHeaderBar(onBackPress)

            ColumnSpacer(50.dp)

            // The weight makes the scrolling body take all the height left after the header, which
            // keeps shareSection pinned below it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
                    .padding(horizontal = 20.dp, vertical = 8.dp)
                    .verticalScroll(rememberScrollState(0))
            ) {
                Column(modifier = Modifier.align(Alignment.Center)) {
                    // The preview card sits above whichever body is shown while
                    // linkPreviewVisibleLive is true.
                    if (showPreview) {
                        linkPreviewCard(ogMetadata, linkConversionState.state != UploadState.INITIAL)
                    }

                    // The input UI appears only in paste mode, and only while no usable result
                    // exists: nothing converted yet (INITIAL), a failed upload, or an API error
                    // with status 400. For example, a 400 response in paste mode brings back the
                    // input field, while a 403 falls through to the result view.
                    if (screenMode == ScreenMode.PASTE_LINK_MODE && (linkConversionState.state == UploadState.INITIAL ||
                                (linkConversionState.state == UploadState.API_ERROR && linkConversionState.isBadRequestState()) ||
                                linkConversionState.state == UploadState.FAILED)
                    ) {
                        // Each edit goes to the view model, and gaining focus reports the focus
                        // event to it.
                        urlInputField(
                            customUrlInput,
                            onUrlChange = {
                                viewModel.onCustomUrlInputChanged(it)
                            },
                            onFocusChange = {
                                viewModel.onUrlFieldFocused()
                            }
                        )

                        // NONE hides the hint. Every other source shows it with its icon chosen by
                        // pasteLinkHint.
                        if (hintState != ClipboardSource.NONE) {
                            ColumnSpacer(8.dp)
                            pasteLinkHint(hintState)
                        }

                        // The copied-link card needs both the visible flag and non-blank clipboard
                        // text. Tapping it passes the clipboard data to the same handler that the
                        // text field uses.
                        if (clipboardState?.isVisible == true) {
                            val copiedText = clipboardState?.clipboardData?.text
                            if (!copiedText.isNullOrBlank()) {
                                ColumnSpacer(32.dp)
                                copiedLinkCard(
                                    copiedUrl = clipboardState?.clipboardData?.text ?: "",
                                    onCardPressed = {
                                        clipboardState?.clipboardData?.let { viewModel.onCustomUrlInputChanged(it) }
                                    }
                                )
                            }
                        }

                    } else {

                        // This branch is reached for FAILED only outside paste mode, because in
                        // paste mode FAILED shows the input field.
                        if (linkConversionState.state == UploadState.FAILED) {
                            val failedMessage = stringResource(R.string.text_something_went_wrong)
                            // Keyed on Unit, so the toast and onFinish run once when the FAILED
                            // branch enters composition, not again on each recomposition while the
                            // state stays FAILED.
                            LaunchedEffect(Unit) {
                                context.showShortToast(failedMessage)
                                onFinish()
                            }
                        }
                        // CONVERTING shows the progress row, and the three result states show the
                        // link row. INITIAL and FAILED add nothing here.
                        when (linkConversionState.state) {
                            UploadState.CONVERTING -> {
                                upgradingIndicator(linkConversionState)
                            }

                            UploadState.SUCCESS, UploadState.WARNING, UploadState.API_ERROR -> {
                                // Edits are dropped while conversionState is CONVERTING, which
                                // keeps the submitted text fixed until the view model finishes
                                // with it.
                                linkTextField(
                                    textFieldValue = customLinkInput,
                                    onValueChanged = {
                                        if (conversionState != ConversionState.CONVERTING) {
                                            customLinkInput = it
                                        }
                                    }
                                )
                            }

                            else -> {
                            }
                        }
                    }

                    ColumnSpacer(16.dp)

                    // The error banner follows whichever body was chosen and collapses to nothing
                    // when there is no error.
                    errorBanner()
                }
            }

            // Sits outside the scrolling Box, so the share or convert controls stay visible at the
            // bottom.
            shareSection({ onFinish() })
        }

        // Placed after the Column inside the Surface, so the dialog draws over the whole screen.
        // The user's choice is sent to the view model together with the current customLinkInput.
        customDialog(
            onClickDialogButton = { switchLink ->
                viewModel.onLinkSwitchDialogButtonClick(switchLink, customLinkInput)
            }
        )
    }
}

/** Url input field. */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun urlInputField(originalUrl: TextFieldValue, onUrlChange: (TextFieldValue) -> Unit, onFocusChange: () -> Unit) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // The field is controlled: it shows the value passed in and reports each edit through
    // onUrlChange without keeping its own copy.
    TextField(
        value = originalUrl,
        onValueChange = onUrlChange,
        modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged {
                // onFocusChanged fires on losing focus too, and this check reports only the gain.
                if (it.isFocused) {
                    onFocusChange()
                }
            },
        textStyle = TextStyle(
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp
        ),
        placeholder = {},
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
        singleLine = true,
        shape = RoundedCornerShape(8.dp),
        colors = TextFieldDefaults.textFieldColors(
            textColor = Color.White,
            backgroundColor = Color(0xFF2E2E2E),
            cursorColor = Color.White,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent
        )
    )
}

/** Row of installed apps. */
@Composable
fun installedAppsRow(modifier: Modifier, onFinish: () -> Unit, viewModel: ShareScreenViewModel = viewModel()) {
    val context = LocalContext.current
    val installedApps by viewModel.installedApps.observeAsState(emptyList())
    val linkConversionState by viewModel.linkConversionStateLive.observeAsState(LinkConversionState(UploadState.INITIAL))
    // While the installed app list is empty, nothing at all is composed, not even an empty row.
    if (installedApps.isNotEmpty()) {
        LazyRow(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // Each app gets a 48dp icon, read from the package manager by its package name.
            items(installedApps.size) { index ->
                val app = installedApps[index]
                Image(
                    painter = rememberImagePainter(context.packageManager.getApplicationIcon(app.packageName)),
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp)
                        .clickable {
                            // The link is read from the state captured at the last composition,
                            // using the customised link when it is non-blank and otherwise
                            // modifiedUrl.
                            val link = linkConversionState.customisedLink.ifBlank { linkConversionState.modifiedUrl }
                            // Builds a plain-text ACTION_SEND whose text is the link.
                            val intent = Intent(Intent.ACTION_SEND).apply {
                                type = "text/plain"
                                putExtra(Intent.EXTRA_TEXT, link)
                                // The package restriction sends the intent straight to the tapped
                                // app instead of opening a chooser.
                                setPackage(app.packageName)
                            }
                            context.startActivity(intent)
                            // The screen is finished right after the share activity is started.
                            onFinish()
                        }
                )
            }
        }
    }
}

/** Card that shows the copied link. */
@Composable
fun copiedLinkCard(copiedUrl: String, onCardPressed: () -> Unit) {
    // The card is transparent over PrimaryColor and has a 2dp border. The whole card is the tap
    // target.
    Card(
        modifier = Modifier
            .background(PrimaryColor)
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable { onCardPressed() },
        shape = RoundedCornerShape(10.dp),
        backgroundColor = Color.Transparent,
        border = BorderStroke(2.dp, Color(0xFF2E2E2E)),
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .wrapContentHeight()
        ) {
            Text(
                text = stringResource(R.string.label_link_you_copied),
                modifier = Modifier.padding(bottom = 4.dp),
                style = TextStyle(
                    color = Color(0xFFBEBEBE),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFontFamily,
                    lineHeight = 21.sp
                )
            )
            Text(
                text = copiedUrl,
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFontFamily,
                    lineHeight = 24.sp
                )
            )
        }
    }
}

/** Section that converts a link. */
@Composable
fun convertLinkSection(viewModel: ShareScreenViewModel = viewModel()) {
    val switchState by viewModel.submitStateLive.observeAsState(SwitchState.INITIAL)
    // The Lottie view and the label share the same Box, so the label is drawn on top of the
    // animation and takes all of its taps.
    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .height(50.dp)
    ) {
        convertButtonAnimation(
            switchState,
            Modifier
                .fillMaxHeight()
                .fillMaxWidth()
        )
        val label = stringResource(R.string.label_convert)
        // Ripple feedback is given only while the button is enabled. In other states a press shows
        // no visual response.
        val indication = if (switchState == SwitchState.ENABLE) ripple() else null
        // Remembered so that one interaction source stays in place across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        Text(
            text = label,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication
                ) {
                    // Taps count only in ENABLE. The URL is read from the view model when the tap
                    // happens, and an empty string is sent if it has no value.
                    if (switchState == SwitchState.ENABLE) {
                        viewModel.onUrlProvided(viewModel.customUrlInputLive.value?.text ?: "")
                    }
                }
                .padding(vertical = 14.dp),
            color = if (switchState == SwitchState.ENABLE) {
                Color.White
            } else {
                Color.White.copy(alpha = 0.5f)
            },
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp
        )

    }
}

/** Editable link box. */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun editableLinkBox(
    textFieldValue: TextFieldValue,
    onValueChanged: (TextFieldValue) -> Unit,
    viewModel: ShareScreenViewModel = viewModel()
) {
    // Drives the trailing icon: a spinner while CONVERTING, otherwise the submit check.
    val conversionState by viewModel.conversionStateLive.observeAsState(ConversionState.INITIAL)
    // The default is true, so submit is allowed until the view model reports whether the custom
    // link is valid.
    val isCustomLinkValid by viewModel.confirmEnabledLive.observeAsState(true)
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so that the same requester stays attached to the field for as long as the box is
    // shown.
    val focusRequester = remember { FocusRequester() }

    Spacer(modifier = Modifier.width(16.dp))

    // The field is controlled by the caller. In shareScreen that caller drops edits while a
    // conversion runs.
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
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp, 24.dp),
                    color = Color.White,
                    strokeWidth = 3.dp
                )
            } else {
                // While the link is invalid, the check is drawn at 0.2 alpha and ignores taps.
                // When valid, a tap submits the field's current value.
                Image(
                    painter = painterResource(R.drawable.ic_check_share_activity),
                    contentDescription = "",
                    modifier = Modifier
                        .background(Color.Transparent)
                        .padding(end = 16.dp)
                        .clickable(enabled = isCustomLinkValid) {
                            viewModel.onCustomisedNameSubmit(textFieldValue)
                        },
                    alpha = if (isCustomLinkValid) 1f else 0.2f
                )
            }
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = {
            if (isCustomLinkValid) {
                viewModel.onCustomisedNameSubmit(textFieldValue)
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

    // Runs once when the box enters composition, after the focus requester modifier is attached.
    // Tapping the link row therefore opens this box with the cursor already in it.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

/** Error banner. */
@Composable
fun errorBanner(viewModel: ShareScreenViewModel = viewModel()) {
    val errorStateInfo by viewModel.errorStateLive.observeAsState(ErrorStateInfo())
    // The banner is only composed when the error state is anything other than NONE. Its text comes
    // straight from the view model's error info.
    if (errorStateInfo.errorState != UrlStatus.NONE) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and the text share the same red tint, centred together in the row.
            Icon(
                painter = painterResource(
                    id = R.drawable.ic_warning
                ),
                contentDescription = "warning",
                modifier = Modifier
                    .height(18.dp)
                    .wrapContentWidth(),
                tint = Color(0xFFFF4757)
            )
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

/** Share section with the share options, or the convert button before a link is converted. */
@Composable
fun shareSection(onFinish: () -> Unit, viewModel: ShareScreenViewModel = viewModel()) {
    val linkConversionState by viewModel.linkConversionStateLive.observeAsState(LinkConversionState(UploadState.INITIAL))
    val isProUser = viewModel.isProUser

    // Share controls are considered only after conversion has started and has not ended in FAILED
    // or a 400 error. INITIAL, FAILED and 400 show the convert button instead.
    if (linkConversionState.state != UploadState.INITIAL && !linkConversionState.isBadRequestState() &&
        linkConversionState.state != UploadState.FAILED
    ) {
        // This branch is left empty when the state is not a shareable result (SUCCESS, WARNING or
        // a 403 error) or the user is a pro user. For example, CONVERTING or a 500 error shows
        // nothing here, and a pro user never sees the share options.
        if ((linkConversionState.state != UploadState.SUCCESS && linkConversionState.state != UploadState.WARNING &&
                    !linkConversionState.isForbiddenState()) || isProUser
        ) {
        } else {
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
                Surface(
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically)
                ) {
                    // The app icons take the row width left over from the share button, and
                    // tapping one of them finishes the screen.
                    installedAppsRow(
                        Modifier
                            .background(PrimaryColor)
                            .fillMaxWidth(),
                        { onFinish() }
                    )
                }
                RowSpacer(32.dp)
                // The share button gets the same LinkConversionState that was used above to decide
                // to show it, so its state checks line up with this branch.
                linkShareActions(Modifier.height(50.dp), linkConversionState)
            }
        }
    } else {
        convertLinkSection()
    }
    // The bottom spacer is added in every case, including when the empty branch above shows
    // nothing.
    Spacer(modifier = Modifier.height(24.dp))
}

private fun LinkConversionState.isBadRequestState(): Boolean {
    // Only an API_ERROR whose response casts to ApiResult.Error with status 400 counts. Any other
    // response type fails the safe cast, gives null, and so gives false.
    return this.state == UploadState.API_ERROR && (this.apiResponse as? ApiResult.Error<*>)?.statusCode == 400
}

private fun LinkConversionState.isForbiddenState(): Boolean {
    // Same test as isBadRequestState but for status 403. It is the one API error that shareSection
    // and linkShareActions still treat as shareable.
    return this.state == UploadState.API_ERROR && (this.apiResponse as? ApiResult.Error<*>)?.statusCode == 403
}

/** Header bar with back press, scratch card count and points. */
@OptIn(ExperimentalComposeUiApi::class)
@SuppressLint("UnusedTransitionTargetStateParameter")
@Composable
fun linkHeaderBar(onBackPress: () -> Unit, viewModel: ShareScreenViewModel = viewModel()) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val userProfile by viewModel.userProfileLive.observeAsState()
    // -1 marks a count that has not been received yet. It is shown as "-1" until the first value
    // arrives.
    val scratchCardCount by viewModel.scratchCardCountLive.observeAsState(-1)
    // The transition is keyed on the count, so each new value starts a transition. All three
    // target lambdas below return constants, so any visible change comes only from the keyframes.
    val transition = updateTransition(scratchCardCount, label = "")
    // The count highlight only plays when the count has grown since the last composition
    val scratchCountIncreased = viewModel.lastScratchCardCount != -1 && scratchCardCount > viewModel.lastScratchCardCount
    // Stored on the view model so that the next composition compares against this value. A
    // recomposition with an unchanged count then gives false and plays no highlight.
    viewModel.lastScratchCardCount = scratchCardCount

    // When the count grew, alpha runs 1 → 0.3 (250 ms) → 1 (500 ms) → 0.3 (750 ms) → 1 (1000 ms),
    // a double blink. Otherwise the spec has no frames and start and end are both 1, so nothing
    // moves.
    val scratchAlpha by transition.animateFloat(
        transitionSpec = {
            keyframes {
                if (scratchCountIncreased) {
                    durationMillis = 1000
                    0.3f at 250
                    1f at 500
                    0.3f at 750
                }
            }
        },
        label = ""
    ) { 1f }
    // The pill background goes from 20% white to solid white at 500 ms and back by 1000 ms, but
    // only when the count grew.
    val scratchBackgroundColor by transition.animateColor(
        transitionSpec = {
            keyframes {
                if (scratchCountIncreased) {
                    durationMillis = 1000
                    Color.White at 500
                }
            }
        },
        label = ""
    ) { Color.White.copy(alpha = 0.2f) }
    // The count text turns black at the midpoint, while the background is white, so it stays
    // readable, then returns to white.
    val scratchTextColor by transition.animateColor(
        transitionSpec = {
            keyframes {
                if (scratchCountIncreased) {
                    durationMillis = 1000
                    Color.Black at 500
                }
            }
        },
        label = ""
    ) { Color.White }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(end = 20.dp)
            .background(Color.Transparent)
    ) {
        Row(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight()
                .align(Alignment.CenterVertically)
                .padding(start = 24.dp)
                .clickable {
                    // The back action runs first, then the soft keyboard is hidden if one is
                    // showing.
                    onBackPress()
                    keyboardController?.hide()
                }
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_left_play_8_12dp),
                contentDescription = "",
                modifier = Modifier.align(Alignment.CenterVertically),
                tint = Color.White
            )
            Text(
                text = stringResource(R.string.label_convert_link_screen_title),
                modifier = Modifier.padding(start = 16.dp),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily
            )
        }
        RowSpacer(10.dp)
        // The alpha and click modifiers come before statRow's background, so the blink fades the
        // whole pill, background included.
        statRow(
            R.drawable.ic_scratchcard_icon,
            scratchCardCount.toString(),
            scratchTextColor,
            scratchBackgroundColor,
            Modifier
                .height(40.dp)
                .alpha(scratchAlpha)
                .clickable {
                    // A tap on the scratch card pill only shows a fixed toast.
                    context.showLongToast("Profile - > Scratch Cards")
                }
        )
        RowSpacer(10.dp)
        // The points pill has static colours. It shows -1 until the user profile has loaded.
        statRow(
            R.drawable.ic_points,
            (userProfile?.currency ?: -1L).toString(),
            Color.White,
            Color.White.copy(alpha = 0.2f),
            Modifier.height(40.dp)
        )
    }
}

/** Draws the progress line along the bottom edge, clipped to the rounded box. */
private fun drawTabPath(drawScope: DrawScope, progress: Float, color: Color, pathState: ProgressPathState) {
    // Every path object comes from the remembered ProgressPathState and is reset before reuse, so
    // drawing a frame creates no new path objects.
    with(drawScope) {
        pathState.path.reset()
        // The clip outline uses the same 16dp corners as the background in upgradingIndicator, so
        // the line follows the box's rounded corners.
        pathState.path.addRoundRect(
            RoundRect(0f, 0f, size.width, size.height, CornerRadius(16.dp.toPx(), 16.dp.toPx()))
        )

        pathState.linePath.reset()
        // The line sits 1.5dp above the bottom edge, so the 3dp stroke, centred on it, ends
        // exactly at the bottom.
        pathState.linePath.moveTo(0f, size.height - 3.dp.toPx() / 2)
        pathState.linePath.lineTo(size.width, size.height - 3.dp.toPx() / 2)

        // Drawing is limited to the rounded box, which trims the round caps and any part of the
        // line that passes the curved corners.
        clipPath(pathState.path, ClipOp.Intersect) {
            pathState.segmentPath.reset()
            pathState.pathMeasure.setPath(pathState.linePath, false)
            // progress is a percentage, so the segment length is the line length × progress / 100.
            // For example, a 300px line at 30 gives a 0–90px segment. Passing true starts the
            // segment with a move, so it does not join anything already in segmentPath.
            pathState.pathMeasure.getSegment(
                0f,
                pathState.pathMeasure.length * progress / 100f,
                pathState.segmentPath,
                true
            )
            drawPath(
                pathState.segmentPath,
                color,
                style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round)
            )
        }
    }
}

/** Rounded pill with an icon and a text. */
@Composable
fun statRow(
    iconRes: Int,
    text: String,
    textColor: Color,
    backgroundColor: Color,
    modifier: Modifier
) {
    // The caller's modifier is applied first and the rounded background is added after it, so the
    // caller's size, alpha and click cover the whole pill.
    Row(
        modifier = modifier.background(backgroundColor, RoundedCornerShape(20.dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 12.dp, top = 10.dp, end = 6.dp, bottom = 10.dp)
                .width(20.dp)
                .height(20.dp)
        )
        Text(
            text = text,
            modifier = Modifier.padding(top = 8.dp, end = 12.dp, bottom = 8.dp),
            color = textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp
        )
    }
}

/** Upgrading indicator while converting. */
@Composable
fun upgradingIndicator(linkConversionState: LinkConversionState) {
    // Remembered so that the path objects reused by drawTabPath stay the same across
    // recompositions and frames.
    val pathState = remember { ProgressPathState() }
    val progressColor by remember { mutableStateOf(Color.White) }
    // CONVERTING targets 30% and the finished states target 100%. Any other state targets 0.
    val targetProgress = when (linkConversionState.state) {
        UploadState.CONVERTING -> 30f
        UploadState.SUCCESS, UploadState.WARNING, UploadState.API_ERROR -> 100f
        else -> 0f
    }
    // animateFloatAsState starts at its first target, so a row first composed in CONVERTING draws
    // 30% right away. Later target changes animate linearly over 300 ms.
    val progress by animateFloatAsState(
        targetProgress,
        tween(durationMillis = 300, easing = LinearEasing)
    )

    // The row exists only while CONVERTING. shareScreen calls this only in that state, so the
    // progress line stays at 30% for as long as it is shown.
    if (linkConversionState.state == UploadState.CONVERTING) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(68.dp)
                .background(ProgressBackground, RoundedCornerShape(16.dp))
                .drawWithContent {
                    // The content is drawn first, so the progress line lies on top of the
                    // background and the label.
                    drawContent()
                    drawTabPath(this, progress, progressColor, pathState)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            RowSpacer(26.dp)
            Text(
                text = "Upgrading Link",
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

        }
    }
}

/** Custom dialog for the switch link flow. */
@Composable
fun customDialog(
    onClickDialogButton: (Boolean) -> Unit,
    viewModel: ShareScreenViewModel = viewModel()
) {
    // LinkSwitchDialogState() is the value until the LiveData emits. The null checks below cover a
    // null value emitted later.
    val switchDialogState by viewModel.switchDialogStateLive.observeAsState(LinkSwitchDialogState())

    // The dialog stays composed and switches between SHOW and DISMISS from the view model's
    // visible flag. Dismissing it reports false, just like pressing No.
    DialogContent(
        DialogBackground,
        Alignment.BottomCenter,
        state = if (switchDialogState?.isVisible == true) {
            DialogVisibility.SHOW
        } else {
            DialogVisibility.DISMISS
        },
        onDismiss = { onClickDialogButton(false) }
    ) {
        // A null state or description gives empty text, but the confirmation line and both buttons
        // are still shown.
        showConfirmSwitchDialog(switchDialogState?.textDescription ?: "", onClickDialogButton)
    }
}
