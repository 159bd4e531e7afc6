/*
 * Carries onboarding content that may hold a video URL, a Lottie animation setup, both or neither,
 * so it can be passed between Android components inside a Parcel. Each class writes its fields by
 * hand in a fixed order, and its CREATOR reads them back in exactly that order. Nested types are
 * handled by calling the child's own writeToParcel or createFromParcel. Each list is written as a
 * count followed by its elements, and each optional top-level part is preceded by a 0/1 presence
 * flag, so every change to a writer must be mirrored in the matching reader.
 */
package com.veldaren.app.ui.calveno.useronboarding.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UserOnBoardingModel(
    val videoOnBoarding: VideoOnBoarding? = null,
    val lottieOnBoarding: LottieOnBoarding? = null
): Parcelable {
    @Keep
    data class VideoOnBoarding(
        val url: String
    ): Parcelable{
        /**
         * Returns 0 because none of these objects write file descriptors into the parcel.
         */
        override fun describeContents(): Int = 0
        
        override fun writeToParcel( dest: Parcel, flags: Int) = with(dest){
            writeString(url)
        }
        companion object CREATOR : Parcelable.Creator<VideoOnBoarding> {
            override fun createFromParcel(parcel: Parcel): VideoOnBoarding {
                // The non-null assertion holds for parcels this class wrote, because url is
                // non-null and is never written as null.
                return VideoOnBoarding(parcel.readString()!!)
            }
            
            /**
             * Part of the Parcelable.Creator contract; the returned array holds nulls until
             * filled.
             */
            override fun newArray(size: Int): Array<VideoOnBoarding?> {
                return arrayOfNulls(size)
            }
        }
    }
    @Keep
    data class LottieOnBoarding(
        val versionNumber: Long,
        val parentLottie: ParentLottie,
        val childLotties: List<ChildLottie>,
        //first is background, second is accent
        val windowColors: List<ColorTuple>,
        val proceedTexts: List<String>
    ): Parcelable {
        /**
         * totalPages and lottieFormat are body properties, not constructor parameters.
         * writeToParcel never writes them, and data-class equals, hashCode and copy ignore them.
         * After unparcelling, totalPages is taken again from windowColors.size, and lottieFormat
         * is back to JSON whatever it was set to before.
         */
        var totalPages = windowColors.size
        var lottieFormat = LottieFormat.JSON
        override fun describeContents(): Int = 0
        
        /**
         * Layout: version, parent block, child count, child blocks, color count, color blocks,
         * then the string list. For example, two children are written as int 2 followed by two
         * ChildLottie blocks.
         */
        override fun writeToParcel( dest: Parcel, flags: Int) = with(dest){
            writeLong(versionNumber)
            parentLottie.writeToParcel(dest, flags)
            writeInt(childLotties.size)
            childLotties.forEach {
                it.writeToParcel(dest, flags)
            }
            writeInt(windowColors.size)
            windowColors.forEach {
                it.writeToParcel(dest, flags)
            }
            writeStringList(proceedTexts)
        }
        
        companion object CREATOR : Parcelable.Creator<LottieOnBoarding> {
            /**
             * Reads fields in the same order writeToParcel writes them. A mismatch would shift
             * every later read onto the wrong bytes.
             */
            override fun createFromParcel(parcel: Parcel): LottieOnBoarding {
                val versionNumber = parcel.readLong()
                val parentLottie = ParentLottie.createFromParcel(parcel)
                val childLottieSize = parcel.readInt()
                // The count read just before sets the capacity, and a count of 0 yields an empty
                // list.
                val childLotties = ArrayList<ChildLottie>(childLottieSize)
                for(index in 0 until childLottieSize){
                    childLotties.add(ChildLottie.createFromParcel(parcel))
                }
                val windowColorSize = parcel.readInt()
                val windowColors = ArrayList<ColorTuple>(windowColorSize)
                for(index in 0 until windowColorSize){
                    windowColors.add(ColorTuple.createFromParcel(parcel))
                }
                // Pairs with writeStringList. It returns null only if a null list was written,
                // which the non-null proceedTexts rules out, so the assertion below holds.
                val proceedTexts = parcel.createStringArrayList()
                return LottieOnBoarding(versionNumber, parentLottie, childLotties,  windowColors, proceedTexts!!)
            }
            
            override fun newArray(size: Int): Array<LottieOnBoarding?> {
                return arrayOfNulls(size)
            }
        }
        
        @Keep
        data class ParentLottie(
            val url: String,
            val entry: FrameTuple,
            val pages: List<FrameTuple>,
            val exit: FrameTuple
        ): Parcelable{
            override fun describeContents(): Int = 0
            
            /**
             * The page count is written between entry and exit, so the reader knows how many
             * FrameTuples come before the exit frame.
             */
            override fun writeToParcel( dest: Parcel, flags: Int) = with(dest){
                writeString(url)
                entry.writeToParcel(dest, flags)
                writeInt(pages.size)
                pages.forEach {
                    it.writeToParcel(dest,flags)
                }
                exit.writeToParcel(dest, flags)
            }
            
            companion object CREATOR : Parcelable.Creator<ParentLottie> {
                override fun createFromParcel(parcel: Parcel): ParentLottie {
                    // Reads url, entry, page count, pages and exit in write order. A page count of
                    // 0 gives an empty pages list, and exit is read right after entry.
                    val url = parcel.readString()!!
                    val entry = FrameTuple.createFromParcel(parcel)
                    val pageSize = parcel.readInt()
                    val pages = ArrayList<FrameTuple>(pageSize)
                    for(index in 0 until pageSize){
                        pages.add(FrameTuple.createFromParcel(parcel))
                    }
                    val exit = FrameTuple.createFromParcel(parcel)
                    return ParentLottie(url, entry, pages, exit)
                }
                
                override fun newArray(size: Int): Array<ParentLottie?> {
                    return arrayOfNulls(size)
                }
            }
        }
        @Keep
        data class ColorTuple(
            val background: String,
            val accent: String
        ): Parcelable{
            override fun describeContents(): Int = 0
            
            override fun writeToParcel( dest: Parcel, flags: Int) = with(dest){
                // background is written before accent.
                writeString(background)
                writeString(accent)
            }
            
            companion object CREATOR : Parcelable.Creator<ColorTuple> {
                override fun createFromParcel( parcel: Parcel): ColorTuple {
                    // Kotlin evaluates arguments left to right, so the first readString becomes
                    // background, matching the write order.
                    return ColorTuple(parcel.readString()!!, parcel.readString()!!)
                }
                
                override fun newArray( size: Int): Array<ColorTuple?> {
                    return arrayOfNulls(size)
                }
            }
        }
        @Keep
        data class ChildLottie(
            val url: String,
            val entry: FrameTuple,
            val loop: FrameTuple
        ): Parcelable{
            override fun describeContents(): Int = 0
            
            /**
             * entry is written before loop. Both are FrameTuples, so swapping the order on only
             * one side would not fail; it would silently exchange the two ranges.
             */
            override fun writeToParcel( dest: Parcel, flags: Int) = with(dest){
                writeString(url)
                entry.writeToParcel(dest, flags)
                loop.writeToParcel(dest, flags)
            }
            
            companion object CREATOR : Parcelable.Creator<ChildLottie> {
                override fun createFromParcel(parcel: Parcel): ChildLottie {
                    return ChildLottie(
                        parcel.readString()!!,
                        FrameTuple.createFromParcel(parcel),
                        FrameTuple.createFromParcel(parcel)
                    )
                }
                
                override fun newArray(size: Int): Array<ChildLottie?> {
                    return arrayOfNulls(size)
                }
            }
        }
        @Keep
        data class FrameTuple(
            val startFrame: Int,
            val endFrame: Int
        ): Parcelable{
            override fun describeContents(): Int = 0
            
            override fun writeToParcel( dest: Parcel, flags: Int) = with(dest){
                // startFrame is written before endFrame.
                writeInt(startFrame)
                writeInt(endFrame)
            }
            
            companion object CREATOR : Parcelable.Creator<FrameTuple> {
                override fun createFromParcel( parcel: Parcel): FrameTuple {
                    // Left-to-right argument evaluation reads startFrame first, then endFrame,
                    // matching writeToParcel.
                    return FrameTuple(parcel.readInt(), parcel.readInt())
                }
                
                override fun newArray( size: Int): Array<FrameTuple?> {
                    return arrayOfNulls(size)
                }
            }
        }
        @Keep
        enum class LottieFormat{
            JSON, DOT_LOTTIE
        }
    }
    override fun describeContents(): Int = 0
    
    /**
     * Each optional part is preceded by an int flag: 0 for absent, 1 for present followed by its
     * body. For example, no video plus a Lottie setup writes 0, 1, then the LottieOnBoarding
     * fields.
     */
    override fun writeToParcel( dest: Parcel, flags: Int) =  with(dest){
        if(videoOnBoarding == null){
            writeInt(0)
        }else{
            writeInt(1)
            videoOnBoarding.writeToParcel(dest, flags)
        }
        if(lottieOnBoarding == null){
            writeInt(0)
        }else{
            writeInt(1)
            lottieOnBoarding.writeToParcel(dest, flags)
        }
    }
    
    companion object CREATOR : Parcelable.Creator<UserOnBoardingModel> {
        override fun createFromParcel(parcel: Parcel): UserOnBoardingModel {
            // The video flag and body are read before the lottie flag, matching the write order. A
            // body is read only when its flag is nonzero.
            return UserOnBoardingModel(
                if(parcel.readInt() == 0) null else VideoOnBoarding.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else LottieOnBoarding.createFromParcel(parcel)
            )
        }
        
        override fun newArray(size: Int): Array<UserOnBoardingModel?> {
            return arrayOfNulls(size)
        }
    }
}
