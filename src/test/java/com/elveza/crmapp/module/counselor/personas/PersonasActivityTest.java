package com.elveza.crmapp.module.counselor.personas;

import static com.elveza.crmapp.AppDriver.until;
import static com.elveza.crmapp.module.counselor.CounselorDriver.laidOut;
import static com.elveza.crmapp.module.counselor.CounselorDriver.page;
import static com.elveza.crmapp.module.counselor.CounselorDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elveza.android.imessage.ImStandIns;
import com.elveza.android.imessage.chatui.activity.EmIMChatActivity;
import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.module.counselor.CounselorDriver;
import com.elveza.crmapp.module.counselor.fans.FansFragment;
import com.elveza.crmserver.Call;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PersonasActivityTest {

    @After
    public void closeScreens() {
        // Closing the screens here keeps activities and dialogs from one test out of the next
        // test's lookups, such as ShadowDialog.getLatestDialog().
        CounselorDriver.closeScreens();
    }

    /** A follower's persona from the fans page: the fields, 分组 moving them to another group, "send message" into the chat. */
    @Test
    public void aFollowersPersonaMovesThemToAnotherGroupAndOpensTheChat() throws Exception {
        MainActivity main = CounselorDriver.openTab();
        ((TabLayout) main.findViewById(R.id.tl_counselor)).getTabAt(2).select();
        RecyclerView fans = page(main, FansFragment.class).getView().findViewById(R.id.fragment_simple_recylerview_rv);
        // Waits until the fans list holds exactly one row, 张先生, so that position 0 below is that
        // follower.
        until(() -> Arrays.asList("张先生").equals(texts(fans, R.id.item_simple_tv_left)));
        // laidOut makes sure view holders exist before asking for the one at position 0.
        AppDriver.tap(laidOut(fans).findViewHolderForAdapterPosition(0).itemView);
        // The tap only records the start request, so the intent is read back here and its extras
        // are checked before the persona screen is built from it.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("U20001", open.getStringExtra("PersonasID"));
        assertEquals("张先生", open.getStringExtra("PersonasName"));
        PersonasActivity persona = CounselorDriver.open(PersonasActivity.class, open);

        // The fields load asynchronously, so the test waits for the gender text before reading the
        // other fields synchronously.
        until(() -> "性别：男".equals(text(persona, R.id.fragment_personas_tv_gender)));
        // The right title-bar label reads 分组 only once the user is known as a follower; the second
        // test shows it hidden otherwise.
        until(() -> "分组".equals(text(persona, R.id.crm_titlebar_title_right)));
        assertEquals("昵称：张先生", text(persona, R.id.fragment_personas_tv_nickname));
        assertEquals("风险等级：稳健型", text(persona, R.id.fragment_personas_tv_risk_level));
        assertEquals("招商银行", text(persona, R.id.fragment_personas_tv_fav_company));

        AppDriver.tap(persona.findViewById(R.id.crm_titlebar_right_ll));
        // The dialog may not be showing right after the tap, so this polls for a latest dialog
        // that is showing.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog groups = ShadowDialog.getLatestDialog();
        RecyclerView choices = laidOut(groups.findViewById(R.id.layout_personas_group_rv));
        // The three groups are listed in this order, so position 1 below is 普通客户.
        assertEquals(Arrays.asList("重点客户", "普通客户", "未分组"), texts(choices, R.id.item_layout_personas_group_tv));
        AppDriver.tap(choices.findViewHolderForAdapterPosition(1).itemView);
        until(() -> "修改分组成功".equals(AppDriver.lastToast()));
        Call move = StandIns.crm.lastCall("api/following/modifyGroupRelation");
        assertEquals("U20001", move.body().get("followingId").getAsString());
        // Picking position 1 (普通客户) sends groupEid "2" in this data, with the follower's id as
        // followingId.
        assertEquals("2", move.body().get("groupEid").getAsString());
        // The fans page behind the persona screen refreshes its right column to the new group
        // name.
        until(() -> Arrays.asList("普通客户").equals(texts(fans, R.id.item_simple_tv_right)));

        CounselorDriver.awaitOnline();
        StandIns.im.chat("C-P10001-U20001", "U20001", ImStandIns.USER, "您好，我想了解一下理财");
        // The send button needs the chat to be known locally, so the test waits for it first.
        CounselorDriver.awaitChat("C-P10001-U20001", "U20001");
        AppDriver.tap(persona.findViewById(R.id.fragment_personas_btn_sendmsg));
        Intent chat = shadowOf(persona).getNextStartedActivity();
        assertEquals(EmIMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("C-P10001-U20001", chat.getStringExtra("INTENT_DATA_CHAT_ID"));
    }

    /** A user who does not follow the advisor has no 分组 button; a user without persona data is told so. */
    @Test
    public void aNonFollowerHasNoGroupButtonAndMissingDataIsShown() throws Exception {
        MainActivity main = CounselorDriver.openTab();
        // The intent is built by hand because U20002 is not in the fans list; the extras use the
        // activity's own key constants.
        Intent open = new Intent(main, PersonasActivity.class)
                .putExtra(PersonasActivity.EXTRA_PERSONAS_ID, "U20002").putExtra(PersonasActivity.EXTRA_PERSONAS_NAME, "李女士");
        PersonasActivity persona = CounselorDriver.open(PersonasActivity.class, open);

        until(() -> "没有获取到该用户的数据".equals(AppDriver.lastToast()));
        // the nickname comes with the user info (IM data), which also says whether they follow the advisor
        until(() -> "昵称：李女士".equals(text(persona, R.id.fragment_personas_tv_nickname)));
        assertEquals(View.GONE, persona.findViewById(R.id.crm_titlebar_right_ll).getVisibility());
        assertEquals("用户画像", text(persona, R.id.crm_titlebar_title));
    }

    /**
     * Reads a TextView's current text on the persona screen. It throws a ClassCastException if the
     * id is not a TextView, and it throws when the view is missing.
     */
    private static String text(PersonasActivity persona, int id) {
        return ((TextView) persona.findViewById(id)).getText().toString();
    }
}
