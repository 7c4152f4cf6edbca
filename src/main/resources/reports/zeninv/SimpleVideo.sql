-- Server Video Adapter Listing: the servers with a video adapter like WSVIDEOTYPE.
select u.name as Server, v.type as VideoAdapter, v.ChipSet
from dba.UnitaryComputerSystem u, dba.SystemDevice s, dba.VideoAdapter v
where s.GroupComponent = u.id$ and s.PartComponent = v.id$ and v.type like :WSVIDEOTYPE order by u.name
