/*
 * Shows a country dialing-code picker made of a back row, a title, a search field and a scrolling
 * list, all backed by one shared view model. Each edit in the search box is forwarded to
 * onSearchTextChanged, and the list re-renders whatever countryCodeList then publishes. Tapping a
 * row reports the choice through onClickCountryCode before calling onBackPressed, so the selection
 * is handed over before navigation. When the screen leaves composition it calls
 * showAllCountryCodes, so the next visit starts from the unfiltered list.
 */
package io

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberImagePainter

import com.veldaren.app.R

import ui.spacers.ColumnSpacer
import ui.spacers.RowSpacer

import theme.AppFontFamily
import theme.PrimaryColor

@Composable
fun CountryCodeScreen(
    onBackPressed: () -> Unit,
    countryCodeSharedViewModel : CountryCodeSharedViewModel
) {
    Column(
        Modifier
            .fillMaxSize()
            .background(color = PrimaryColor),
        Arrangement.Top,
        Alignment.CenterHorizontally,
    ) {

        // clickable is applied before padding, so the padded margin around the arrow and label is
        // part of the tap target.
        Row(
            Modifier
                .clickable {
                    onBackPressed.invoke()
                }
                .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 18.dp),
            Arrangement.Center,
            Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_left_play_8_12dp),
                contentDescription = stringResource(id = R.string.label_back),
                tint = Color.White
                )

            RowSpacer(10.dp)

            Text(
                text = stringResource(id = R.string.label_back),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily
            )
        }

        Text(
            text = stringResource(id = R.string.label_select_region),
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 18.dp),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFontFamily
        )

        CountryCodeSearchBox(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp)
                .fillMaxWidth(),
            countryCodeSharedViewModel = countryCodeSharedViewModel
        )

        ColumnSpacer(4.dp)

        // weight(1f) lets the list take only the height left after the header and search box and
        // scroll inside it, instead of pushing past the screen bottom.
        CountryCodesListView(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            onBackPressed = onBackPressed,
            countryCodeSharedViewModel = countryCodeSharedViewModel
        )
    }

    // Keyed on Unit, the effect is set up once per entry into composition, and onDispose runs when
    // the screen is removed. The search text lives in remembered local state that is lost at that
    // point, so resetting the view model here keeps the list unfiltered to match the empty box
    // shown on return.
    DisposableEffect(Unit) {
        onDispose {
            countryCodeSharedViewModel.showAllCountryCodes()
        }
    }
}

/**
 * Keeps the query in local state rather than in the view model, and pushes every change to the
 * view model, including the clear action. The field is focused once on first composition.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CountryCodeSearchBox(
    modifier: Modifier,
    countryCodeSharedViewModel: CountryCodeSharedViewModel
) {
    val keyboardController = LocalSoftwareKeyboardController.current

    val focusRequester = remember { FocusRequester() }

    // TextFieldValue carries the selection as well as the text, and the whole value is passed on
    // to onSearchTextChanged.
    var searchField by remember { mutableStateOf(TextFieldValue()) }

    TextField(
        value = searchField,

        onValueChange = {
            searchField = it
            countryCodeSharedViewModel.onSearchTextChanged(searchField)
        },

        modifier = modifier.focusRequester(focusRequester),

        textStyle = TextStyle(
            color = Color.White,
            fontSize = 16.sp,
            fontFamily = AppFontFamily,
            fontWeight = FontWeight.Medium,
        ),
        colors = TextFieldDefaults.textFieldColors(
            textColor = Color.White,
            backgroundColor = Color(0xFF222325),
            cursorColor = Color.White,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent
        ),

        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                keyboardController?.hide()
            }
        ),
        singleLine = true,
        placeholder = {},
        leadingIcon = {
            Spacer(
                modifier = Modifier
                    .width(8.dp)
                    .height(1.dp)
                    .background(color = Color.Transparent)
            )
        },
        trailingIcon = {
            if (searchField.text.isNotEmpty()) {
                // Shown only while there is text. Because size(54.dp) and clickable come before
                // padding(20.dp), the tap area is 54dp square while the glyph is drawn in the
                // remaining 54 - 2×20 = 14dp.
                Icon(
                    painter = painterResource(id = R.drawable.ic_cancel),
                    contentDescription = "cancel",
                    tint = Color.White,
                    modifier = Modifier
                        .size(54.dp)
                        .clickable {
                            // Both the local field and the view model are cleared, so the box and
                            // the list stay in agreement.
                            searchField = TextFieldValue()
                            countryCodeSharedViewModel.onSearchTextChanged(searchField)
                        }.padding(20.dp)
                )
            }
        },
        shape = RoundedCornerShape(8.dp)
    )

    // Effects run after composition, by which point focusRequester has been attached through the
    // TextField modifier. Requesting focus directly during composition would run before that
    // attachment.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}


/**
 * Renders the current country-code list from the view model. Choosing a row both records the
 * choice and navigates back.
 */
@Composable
fun CountryCodesListView(
    modifier: Modifier,
    onBackPressed: () -> Unit,
    countryCodeSharedViewModel: CountryCodeSharedViewModel
) {

    // Until the LiveData delivers a value, the initial empty list means no rows are drawn.
    val countryCodeList    by countryCodeSharedViewModel.countryCodeList.observeAsState(initial = emptyList())

    val lazyListState = rememberLazyListState()

    LazyColumn(
        modifier,
        state = lazyListState,
    ) {
        // Each row is keyed by its entry's hashCode. LazyColumn requires keys to be unique within
        // one list.
        items(
            countryCodeList,
            key = { it.hashCode() }
        ){ countryCodeDetail ->
            CountryCodeItem(
                countryCodeDetail = countryCodeDetail,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = ripple(color = Color.White.copy(alpha = 0.4f)),
                        onClick = {
                            countryCodeSharedViewModel.onClickCountryCode(countryCodeDetail)
                            onBackPressed.invoke()
                        }
                    )
                    .padding(start = 20.dp, top = 10.dp, bottom = 10.dp, end = 20.dp)
            )
        }
    }

    // 검색 결과 맨 처음 아이템 보여야함
    LaunchedEffect(countryCodeList.hashCode()) {
        // The effect is keyed on the list's hashCode, so it restarts, and jumps to the top, only
        // when a new list hashes differently. For example, typing a letter that narrows the
        // results produces a different list and scrolls back to index 0. A search that yields an
        // equal list keeps the current scroll position.
        lazyListState.scrollToItem(index = 0, scrollOffset = 0)
    }
}

/**
 * Lays out one row as flag, name and "+code". Spacing and click handling come from the caller's
 * modifier.
 */
@Composable
fun CountryCodeItem(countryCodeDetail: CountryCodeDetails, modifier: Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {

        // The flag is loaded from flagUrl through Coil and drawn in an 18dp circle. FillBounds
        // stretches the image to the square before clipping, so a non-square flag is distorted
        // rather than cropped.
        Image(
            painter = rememberImagePainter(data = countryCodeDetail.flagUrl),
            contentDescription = countryCodeDetail.countryName,
            modifier = Modifier
                .size(18.dp)
                .clip(CircleShape),
            contentScale = ContentScale.FillBounds
        )

        RowSpacer(10.dp)

        // weight(1f) gives the name all width not used by the flag, spacers and code. This keeps
        // the code pinned to the right edge, and a long name wraps instead of pushing the code off
        // the row.
        Text(
            text = countryCodeDetail.countryName,
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontFamily
        )

        RowSpacer(10.dp)

        // The code is shown with a plus sign, so a countryPhoneCode of 1 is displayed as "+1".
        Text(
            text = "+${countryCodeDetail.countryPhoneCode}",
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFontFamily
        )
    }
}
