-- Hardware Inventory Report: memory, processor, hard disk, video type and modem of each server named like WSPARAM.
select u.name as Server,
 (select min(m.NumberOfBlocks) from dba.Memory m, dba.ComputerSystemMemory s where s.GroupComponent = u.id$ and s.PartComponent = m.id$) as MemoryMB,
 (select min(p.MaxClockSpeed) from dba.MWProcessor p, dba.SystemDevice s where s.GroupComponent = u.id$ and s.PartComponent = p.id$) as ProcessorSpeed,
 (select min(d.TotalSize) from dba.MWDiskDrive d, dba.SystemDevice s where s.GroupComponent = u.id$ and s.PartComponent = d.id$) as HardDisk,
 (select min(v.type) from dba.VideoAdapter v, dba.SystemDevice s where s.GroupComponent = u.id$ and s.PartComponent = v.id$) as VideoType,
 (select min(m.id$) from dba.POTSModem m, dba.SystemDevice s where s.GroupComponent = u.id$ and s.PartComponent = m.id$) as Modem
from dba.UnitaryComputerSystem u where u.name like :WSPARAM order by u.name
