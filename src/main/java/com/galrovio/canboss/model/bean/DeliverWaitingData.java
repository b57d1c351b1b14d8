package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * What the warehouse has to deliver: by stall and by material class.
 */
public class DeliverWaitingData {

    private List<DeliverWaitingStall> stalls;
    private List<DeliverMaterial> materials;

    public List<DeliverWaitingStall> getStalls() {
        return stalls;
    }

    public void setStalls(List<DeliverWaitingStall> stalls) {
        this.stalls = stalls;
    }

    public List<DeliverMaterial> getMaterials() {
        return materials;
    }

    public void setMaterials(List<DeliverMaterial> materials) {
        this.materials = materials;
    }
}
