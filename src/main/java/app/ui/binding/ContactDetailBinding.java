/*
 * Holds the views of a contact detail screen rooted in a MotionLayout. The constructor stores each
 * of its 41 arguments in one final field, matched by position rather than by name, and does no
 * lookup or checking of its own. The getters then hand out those same objects under id-style
 * names, so a view can be reached through either its field or its getter. getRoot returns the
 * MotionLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mmin18.widget.RealtimeBlurView;
import com.fensanor.contact.icontact.admob.admob.NativeView;
import com.fensanor.contact.icontact.custom.LayoutInfoPhone;
import com.fensanor.contact.icontact.custom.MyText;
import com.fensanor.contact.icontact.custom.TextOS;
import com.fensanor.contact.icontact.custom.ViewAvatar;
import com.fensanor.contact.icontact.custom.ViewAvatarInfo;

public final class ContactDetailBinding implements binding.RootBinding {
    @NonNull
    public final MotionLayout root;
    @NonNull
    public final ImageView callIcon;
	/**
	 * avatar is set from animationContactDetail and no getter returns it, so it can be reached
	 * only through the field.
	 */
	@NonNull
	public final ViewAvatar avatar;
	@NonNull
	public final MyText nameText;
	@NonNull
	public final MyText addressText;
	@NonNull
	public final MyText emailText;
	@NonNull
	public final MyText websiteText;
	@NonNull
	public final MyText companyText;
	@NonNull
	public final MyText jobText;
	@NonNull
	public final MyText titleText;
	@NonNull
	public final MyText noteText;
	@NonNull
	public final TextOS textOs;
	@NonNull
	public final ImageView photo;
	@NonNull
	public final MyText subtitleText;
    @NonNull
    public final MyText labelOne;
    @NonNull
    public final MyText labelTwo;
    @NonNull
    public final MyText labelThree;
    @NonNull
    public final LayoutInfoPhone primaryPhone;
    @NonNull
    public final LayoutInfoPhone secondPhone;
    @NonNull
    public final LayoutInfoPhone thirdPhone;
    @NonNull
    public final LayoutInfoPhone fourthPhone;
    @NonNull
    public final ViewAvatarInfo avatarInfo;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final ImageView iconFour;
    @NonNull
    public final View dividerOne;
    @NonNull
    public final View dividerTwo;
    @NonNull
    public final View dividerFour;
    @NonNull
    public final View dividerThree;
    @NonNull
    public final NativeView nativeAd;
    @NonNull
    public final RealtimeBlurView blurView;
    @NonNull
    public final LinearLayout firstRow;
    @NonNull
    public final LinearLayout secondRow;
    @NonNull
    public final LinearLayout thirdRow;
    @NonNull
    public final LinearLayout fourthRow;
    @NonNull
    public final ConstraintLayout sixthCard;
    @NonNull
    public final Space spacer;
    @NonNull
    public final ConstraintLayout fifthCard;
    @NonNull
    public final LayoutInfoPhone fifthPhone;
    @NonNull
    public final ConstraintLayout phoneCard;

    /**
     * Arguments are stored by position, so a caller must follow this exact order. Many arguments
     * share a type (MyText, LayoutInfoPhone, LinearLayout, ImageView), so a swap still compiles
     * and silently binds the wrong view.
     */
    public ContactDetailBinding(
            @NonNull MotionLayout rootview,
            @NonNull ViewAvatar animationContactDetail,
            @NonNull ViewAvatarInfo clInfo,
            @NonNull ImageView ivAvatar,
            @NonNull ImageView imageCall,
            @NonNull LayoutInfoPhone layoutInfoPhone,
            @NonNull ConstraintLayout layoutShadowInfo,
            @NonNull LinearLayout lifBtn1,
            @NonNull LinearLayout lifBtn2,
            @NonNull LayoutInfoPhone lifBtn3,
            @NonNull LayoutInfoPhone lifBtn4,
            @NonNull LinearLayout lifBtn5,
            @NonNull LayoutInfoPhone lifBtn6,
            @NonNull LinearLayout lifBtn7,
            @NonNull ConstraintLayout lifBtn8,
            @NonNull LayoutInfoPhone nativeAdvance,
            @NonNull ConstraintLayout phoneTypeLayout,
            @NonNull NativeView nativeAdvanceView,
            @NonNull Space spaceBottom,
            @NonNull MyText tvAddress,
            @NonNull MyText tvAddressType,
            @NonNull MyText tvCompany,
            @NonNull MyText tvEmail,
            @NonNull MyText tvEmailType,
            @NonNull MyText tvJob,
            @NonNull MyText tvName,
            @NonNull MyText tvNote,
            @NonNull MyText tvNumber,
            @NonNull TextOS tvNumberType,
            @NonNull MyText tvPhoneType2,
            @NonNull MyText tvPhoneType3,
            @NonNull MyText tvPhoneType4,
            @NonNull View viewAddress,
            @NonNull View viewEmail,
            @NonNull View viewJob,
            @NonNull ImageView ivPhoneType2,
            @NonNull View viewPhoneType2,
            @NonNull ImageView ivPhoneType3,
            @NonNull ImageView ivPhoneType4,
            @NonNull ImageView ivEmailType,
            @NonNull RealtimeBlurView blurView
    ) {
        this.root = rootview;
        this.avatar = animationContactDetail;
        this.avatarInfo = clInfo;
        this.photo = ivAvatar;
        this.callIcon = imageCall;
        this.primaryPhone = layoutInfoPhone;
        this.phoneCard = layoutShadowInfo;
        this.firstRow = lifBtn1;
        this.secondRow = lifBtn2;
        this.secondPhone = lifBtn3;
        this.thirdPhone = lifBtn4;
        this.thirdRow = lifBtn5;
        this.fourthPhone = lifBtn6;
        this.fourthRow = lifBtn7;
        this.fifthCard = lifBtn8;
        // fifthPhone takes nativeAdvance, which is a LayoutInfoPhone, while the NativeView itself
        // goes to nativeAd.
        this.fifthPhone = nativeAdvance;
        this.sixthCard = phoneTypeLayout;
        this.nativeAd = nativeAdvanceView;
        this.spacer = spaceBottom;
        // The text fields do not follow the argument names: nameText takes tvAddress, companyText
        // takes tvJob and jobText takes tvName.
        this.nameText = tvAddress;
        this.subtitleText = tvAddressType;
        this.addressText = tvCompany;
        this.emailText = tvEmail;
        this.websiteText = tvEmailType;
        this.companyText = tvJob;
        this.jobText = tvName;
        this.titleText = tvNote;
        this.noteText = tvNumber;
        this.textOs = tvNumberType;
        this.labelOne = tvPhoneType2;
        this.labelTwo = tvPhoneType3;
        this.labelThree = tvPhoneType4;
        this.dividerOne = viewAddress;
        this.dividerTwo = viewEmail;
        this.dividerThree = viewJob;
        this.iconOne = ivPhoneType2;
        this.dividerFour = viewPhoneType2;
        this.iconTwo = ivPhoneType3;
        this.iconThree = ivPhoneType4;
        this.iconFour = ivEmailType;
        this.blurView = blurView;
    }

    // The views under the names of their ids (im_bg is imBg), as the fragment reads them. Each
    // returns the field that the constructor filled from that id.
    @NonNull
    public ViewAvatarInfo getImAvatar() {
        // avatarInfo holds the clInfo argument.
        return avatarInfo;
    }

    @NonNull
    public ImageView getImBack() {
        // photo holds the ivAvatar argument.
        return photo;
    }

    @NonNull
    public ImageView getImBg() {
        // callIcon holds the imageCall argument.
        return callIcon;
    }

    @NonNull
    public LayoutInfoPhone getLAddress() {
        // primaryPhone holds the layoutInfoPhone argument.
        return primaryPhone;
    }

    @NonNull
    public ConstraintLayout getLBlur() {
        // phoneCard holds the layoutShadowInfo argument.
        return phoneCard;
    }

    @NonNull
    public LinearLayout getLContent() {
        // firstRow holds lifBtn1, and getContentLayout returns this same object.
        return firstRow;
    }

    @NonNull
    public LinearLayout getContentLayout() {
        return firstRow;
    }

    @NonNull
    public LinearLayout getLCt() {
        // secondRow holds lifBtn2.
        return secondRow;
    }

    @NonNull
    public LayoutInfoPhone getLEmail() {
        // secondPhone holds lifBtn3.
        return secondPhone;
    }

    @NonNull
    public LayoutInfoPhone getLEvens() {
        // thirdPhone holds lifBtn4.
        return thirdPhone;
    }

    @NonNull
    public LinearLayout getLNote() {
        // thirdRow holds lifBtn5.
        return thirdRow;
    }

    @NonNull
    public LayoutInfoPhone getLPhone() {
        // fourthPhone holds lifBtn6.
        return fourthPhone;
    }

    @NonNull
    public LinearLayout getLPoster() {
        // fourthRow holds lifBtn7.
        return fourthRow;
    }

    @NonNull
    public ConstraintLayout getLTop() {
        // fifthCard holds lifBtn8.
        return fifthCard;
    }

    @NonNull
    public LayoutInfoPhone getLWeb() {
        // fifthPhone holds nativeAdvance, a LayoutInfoPhone rather than the ad view.
        return fifthPhone;
    }

    @NonNull
    public ConstraintLayout getLayoutRecentInfo() {
        // sixthCard holds phoneTypeLayout.
        return sixthCard;
    }

    @NonNull
    public NativeView getNativeView() {
        // nativeAd holds nativeAdvanceView.
        return nativeAd;
    }

    @NonNull
    public Space getSpace1() {
        // spacer holds spaceBottom.
        return spacer;
    }

    @NonNull
    public MyText getTv3() {
        // nameText holds tvAddress.
        return nameText;
    }

    @NonNull
    public MyText getTvAllHistory() {
        // subtitleText holds tvAddressType.
        return subtitleText;
    }

    @NonNull
    public MyText getTvBlock() {
        // addressText holds tvCompany.
        return addressText;
    }

    @NonNull
    public MyText getTvEdit() {
        // emailText holds tvEmail.
        return emailText;
    }

    @NonNull
    public MyText getTvMessage() {
        // websiteText holds tvEmailType.
        return websiteText;
    }

    @NonNull
    public MyText getTvName() {
        // companyText holds tvJob, not tvName.
        return companyText;
    }

    @NonNull
    public MyText getTvNewContact() {
        // jobText holds tvName.
        return jobText;
    }

    @NonNull
    public MyText getTvNote() {
        // titleText holds tvNote.
        return titleText;
    }

    @NonNull
    public MyText getTvShare() {
        // noteText holds tvNumber.
        return noteText;
    }

    @NonNull
    public TextOS getTvSim() {
        // textOs holds tvNumberType, the only TextOS in this binding.
        return textOs;
    }

    @NonNull
    public MyText getTvStatusRecent() {
        // labelOne holds tvPhoneType2.
        return labelOne;
    }

    @NonNull
    public MyText getTvTimeCall() {
        // labelTwo holds tvPhoneType3.
        return labelTwo;
    }

    @NonNull
    public MyText getTvTimeRecent() {
        // labelThree holds tvPhoneType4.
        return labelThree;
    }

    @NonNull
    public View getV1() {
        // dividerOne holds viewAddress.
        return dividerOne;
    }

    @NonNull
    public View getV2() {
        // dividerTwo holds viewEmail.
        return dividerTwo;
    }

    @NonNull
    public View getV3() {
        // dividerThree holds viewJob.
        return dividerThree;
    }

    @NonNull
    public ImageView getVCall() {
        // iconOne holds ivPhoneType2.
        return iconOne;
    }

    @NonNull
    public View getVDivider() {
        // dividerFour holds viewPhoneType2.
        return dividerFour;
    }

    @NonNull
    public ImageView getVEmail() {
        // iconTwo holds ivPhoneType3.
        return iconTwo;
    }

    @NonNull
    public ImageView getVMessage() {
        // iconThree holds ivPhoneType4.
        return iconThree;
    }

    @NonNull
    public ImageView getVVideo() {
        // iconFour holds ivEmailType.
        return iconFour;
    }

    @NonNull
    public RealtimeBlurView getViewBlur() {
        return blurView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
