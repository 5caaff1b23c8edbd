/*
 * Shows one ticket row: title, code, description, a status label and a coloured circle.
 * setTicketStatus writes the label text and then maps the raw status key to the circle. "ready"
 * gives circle_blue, "paid" gives circle_green, and any other key hides the circle. Rows are
 * recycled, so every branch sets the circle's visibility explicitly, which stops one row's state
 * from showing on the next. setFont replaces the fonts under containerForm.
 */
package com.gardalin.pagodirecto.view.adapter.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.util.Util;

public class TicketViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ticket_title)
    TextView ticketTitle;

    @BindView(R.id.ticket_code)
    TextView ticketCode;

    @BindView(R.id.ticket_description)
    TextView ticketDescription;

    @BindView(R.id.ticket_status)
    TextView ticketStatus;

    @BindView(R.id.circle_status)
    View circleStatus;

    @BindView(R.id.container_form)
    LinearLayout containerForm;

    public TicketViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public String getTicketTitle() {
        return ticketTitle.getText().toString();
    }

    public void setTicketTitle(String ticketTitle) {
        this.ticketTitle.setText(ticketTitle);
    }

    public String getTicketCode() {
        return ticketCode.getText().toString();
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode.setText(ticketCode);
    }

    public String getTicketDescription() {
        return ticketDescription.getText().toString();
    }

    public void setTicketDescription(String ticketDescription) {
        this.ticketDescription.setText(ticketDescription);
    }

    /**
     * The label comes from statusText alone; status only chooses the circle. For example, ("paid",
     * any text) shows that text next to a green circle.
     */
    public void setTicketStatus(String status, String statusText, Activity activity){
        this.ticketStatus.setText(statusText);
        setCircleStatus(status, activity);
    }

    private void setCircleStatus(String status, Activity activity){
        // A switch on a String compares with equals, so case matters: "Paid" falls to default and
        // hides the circle. A null status throws NullPointerException.
        switch (status){
            case "ready":
                // A recycled row may have been hidden by an unknown status.
                this.circleStatus.setVisibility(View.VISIBLE);
                this.circleStatus.setBackground(activity.getResources().getDrawable(R.drawable.circle_blue));
                break;
            case "paid":
                this.circleStatus.setVisibility(View.VISIBLE);
                this.circleStatus.setBackground(activity.getResources().getDrawable(R.drawable.circle_green));
                break;
            default:
                // GONE also removes the circle's space from the layout, not just its drawing.
                this.circleStatus.setVisibility(View.GONE);
                break;
        }
    }

    public void setFont(){
        Util.CustomView.replaceFonts(containerForm);
    }
}
